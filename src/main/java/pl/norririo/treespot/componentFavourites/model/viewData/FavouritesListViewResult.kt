/*
 * Each result maps the previous FavouritesListViewState to a new one through toViewState,
 * returning a copy with only some fields replaced. Loading and Error only switch the three status
 * flags, so the lists, type and showEmpty keep their earlier values. The three loaded results
 * store one list, switch the active type and derive showEmpty from that list. FavouritesChanged
 * trims all three stored lists to the surviving ids and recomputes emptiness for the active type
 * only.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings

sealed class FavouritesListViewResult :
    ViewResult<FavouritesListViewState> {

    /**
     * Items shown before stay in the state while loading, because only the status flags change.
     */
    object Loading : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }

    object Error : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
        }
    }

    /**
     * Only places and type are replaced, so trips and events from earlier loads stay in the state;
     * an empty list gives showSuccess and showEmpty both true.
     */
    class PlacesLoaded(val places: List<AppPlace>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showEmpty = places.isEmpty(),
                showError = false,
                type = FavouritesSettings.FavouriteType.PLACE,
                places = places
            )
        }
    }

    class TripsLoaded(val trips: List<AppTrip>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showEmpty = trips.isEmpty(),
                showError = false,
                type = FavouritesSettings.FavouriteType.TRIP,
                trips = trips
            )
        }
    }

    class EventsLoaded(val events: List<AppEvent>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showEmpty = events.isEmpty(),
                showError = false,
                type = FavouritesSettings.FavouriteType.EVENT,
                events = events
            )
        }
    }

    class FavouritesChanged(val ids: List<Int>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // Keep only the items whose ids are still among the favourites
            val places = lastState.places.filter { ids.contains(it.id.rawValue) }
            val trips = lastState.trips.filter { ids.contains(it.id.rawValue) }
            val events = lastState.events.filter { ids.contains(it.id.rawValue) }
            // Emptiness is judged for the active type only. For example, with type TRIP, ids [3]
            // and trips with ids 3 and 5, one trip remains and showEmpty is false, even if every
            // place was filtered out.
            val empty = when (lastState.type) {
                FavouritesSettings.FavouriteType.PLACE -> places.isEmpty()
                FavouritesSettings.FavouriteType.TRIP -> trips.isEmpty()
                FavouritesSettings.FavouriteType.EVENT -> events.isEmpty()
            }
            // type is left as it was, so the same tab stays active after favourites change.
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showEmpty = empty,
                showError = false,
                places = places,
                trips = trips,
                events = events
            )
        }
    }
}
