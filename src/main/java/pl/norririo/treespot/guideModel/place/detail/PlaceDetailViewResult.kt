/*
 * Steps of the place detail load. Each turns the previous view state into the next by copying it
 * with only its own fields changed, and the view model folds them in the order they are posted.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.trip.AppTrip

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    /**
     * Keeps any loaded place and lists, so a reload shows loading over the old data.
     */
    object LoadingStarted : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = false,
            showLoading = true
        )
    }

    /**
     * The error itself is not copied into the state, and previous data stays.
     */
    class ErrorOccured(val error: Throwable) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = true,
            showLoading = false
        )
    }

    class OnPlaceLoaded(private val placeDetail: AppPlaceDetail, private val distanceFromUser: Distance?) : PlaceDetailViewResult() {
        /**
         * reloadMultimedia is true only when the multimedia differs from the previously shown
         * place's. On the first load the previous value is null, so any non-null multimedia sets
         * it, while a reload with equal multimedia leaves it false.
         */
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(
            placeDetail = placeDetail,
            distanceFromUser = distanceFromUser,
            showSuccess = true,
            showError = false,
            showLoading = false,
            reloadMultimedia = placeDetail.multimedia != lastState.placeDetail?.multimedia
        )
    }

    class OnRelatedLoaded(
        private val eventsInPlace: List<AppEvent>,
        private val relatedTrips: List<AppTrip>,
        private val placesFromCategory: List<AppPlace>,
        private val nearestStops: List<BusStopWithDistance>
    ) : PlaceDetailViewResult() {
        /**
         * Leaves the success, error and loading flags untouched and clears reloadMultimedia, so
         * that flag stays true only until the related lists arrive.
         */
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(
            eventsInPlace = eventsInPlace,
            relatedTrips = relatedTrips,
            placesFromCategory = placesFromCategory,
            nearestStops = nearestStops,
            reloadMultimedia = false
        )
    }
}
