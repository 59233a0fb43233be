/*
 * Immutable screen state produced by the FavouritesListViewResult reducers; the defaults mean
 * nothing is loaded and PLACE is selected. Button visibility is derived from the stored lists on
 * each read.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings

data class FavouritesListViewState(
    val showSuccess: Boolean = false,
    val showLoading: Boolean = false,
    val showEmpty: Boolean = false,
    val showError: Boolean = false,
    val type: FavouritesSettings.FavouriteType = FavouritesSettings.FavouriteType.PLACE,
    val trips: List<AppTrip> = listOf(),
    val places: List<AppPlace> = listOf(),
    val events: List<AppEvent> = listOf(),
) {
    /**
     * Events are not counted, so a state holding only events hides the map button.
     */
    val showButtonMap: Boolean
        get() = trips.isNotEmpty() || places.isNotEmpty()

    /**
     * Depends only on the place count, whatever type is active: 5 places give ShowTypes, 2 give
     * ShowNavigation, 0 give HideAll.
     */
    val navigationButtons: NavigationButtons
        get() = when {
            places.size >= 4 -> NavigationButtons.ShowTypes
            places.isNotEmpty() -> NavigationButtons.ShowNavigation
            else -> NavigationButtons.HideAll
        }
}
