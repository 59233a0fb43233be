/*
 * Builds a RouteInformation from a guide TripDetail. It keeps the trip's trace segments as
 * separate segments and recomputes distance and duration at an 8 km/h pace. The route type comes
 * from the trip's category id, and a large photo is requested only when the trip has photos.
 */
package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator

import routing.core.type.RouteType

fun TripDetail.toRouteInformation(): RouteInformation {
    val identifier = RouteIdentity.Id(this.trip.id, this.name)
    // Segments stay separate here, unlike the database path, which loads everything into a single
    // segment.
    val routeTrace = this.tripTrace.segments.map { TraceSegment(it.points) }

    return RouteInformation(
        identifier = identifier,
        photo = if (this.photos.isNotEmpty()) {
            // The no_photo drawable is passed to getPhoto along with the LARGE size.
            getPhoto(ImageSize.LARGE, Photo.Resource.from(R.drawable.no_photo))
        } else {
            null
        },
        trace = RouteTrace(identifier, routeTrace),
        description = description.asString(),
        attributes = RouteAttributesCalculator().calculate(
            tripTrace.allPoints,
            8.0.kilometersPerHour
        ),
        relatedPois = listOf(),
        landmarks = emptyList(),
        routeType = with(AppConstants) { RouteType.fromCategoryId(trip.categoryId) }
    )
}
