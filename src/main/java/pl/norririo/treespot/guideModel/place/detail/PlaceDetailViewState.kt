/*
 * Everything the place detail screen shows, rebuilt by the PlaceDetailViewResult reducers. It
 * starts loading, with no place, empty related lists and no distance.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.trip.AppTrip

/**
 * distanceFromUser stays null without a cached location or a place position; reloadMultimedia is
 * set by OnPlaceLoaded and cleared by OnRelatedLoaded.
 */
data class PlaceDetailViewState(
    val placeDetail: AppPlaceDetail? = null,
    val eventsInPlace: List<AppEvent> = emptyList(),
    val relatedTrips: List<AppTrip> = emptyList(),
    val placesFromCategory: List<AppPlace> = emptyList(),
    val nearestStops: List<BusStopWithDistance> = emptyList(),
    val distanceFromUser: Distance? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val reloadMultimedia: Boolean = false
)
