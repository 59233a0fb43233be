/*
 * Converts saved trips between the database form (a TripDb header plus track and search point
 * lists) and the RouteInformation model, in both directions. When reading, a zero trackId selects
 * a UUID identity that carries the search points, and any other trackId selects an Id identity.
 * The stored points become a single trace segment, and distance and duration are recomputed from
 * them. When writing, the identity is reversed into either a uuid or a trackId, and points are
 * numbered by their position. Photo, related POIs and landmarks are not written, so they come back
 * null or empty.
 */
package pl.norririo.treespot.savedTripsRepository.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

import routing.core.type.RouteType

fun FullTripDb.toTripDetail(): RouteInformation {
    val identifier =
        if (this.trip.trackId == 0) {
            RouteIdentity.UUID(
                value = this.trip.uuid,
                name = this.trip.name,
                searchPois = this.searchPoints?.map {
                    LatLngAlt.create(
                        latitude = it.latitude, longitude = it.longitude
                    )
                } ?: listOf()
            )
        } else {
            RouteIdentity.Id(ItemId(this.trip.trackId), name = this.trip.name)
        }

    // Track points with a null list give an empty route with no trace points.
    val allPoints = this.trackPoints?.map {
        LatLngAlt.create(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.elevation
        )
    } ?: listOf()

    // Attributes are recalculated from the points at an assumed 8 km/h pace rather than taken from
    // the stored distanceInKm and durationInSec.
    val attributes =
        RouteAttributesCalculator().calculate(allPoints, 8.0.kilometersPerHour)

    return RouteInformation(
        identifier = identifier,
        photo = null,
        trace = RouteTrace(identifier, listOf(TraceSegment(allPoints))),
        description = this.trip.description,
        attributes = attributes,
        relatedPois = listOf(),
        landmarks = listOf(),
        routeType = RouteType.fromStringOrNull(this.trip.routeType) ?: RouteType.FOOT
    )
}

fun RouteInformation.toDbRoute(): FullTripDb {
    // Each branch below fills only its own fields, and the other fields keep these defaults; for
    // example, an Id identity is saved with no uuid and no search points.
    var uuid = ""
    var trackId = 0
    var name = ""
    val searchPois = mutableListOf<LatLngAlt>()

    when (val identity = this.identifier) {
        is RouteIdentity.UUID -> {
            uuid = identity.value
            name = identity.name
            searchPois.addAll(identity.searchPois)
        }

        is RouteIdentity.Id -> {
            trackId = identity.itemId.rawValue
            name = identity.name
        }
    }

    val tripDb = TripDb(
        id = 0,
        trackId = trackId,
        uuid = uuid,
        name = name,
        description = this.description,
        distanceInKm = this.attributes.distance.inKilometers,
        durationInSec = this.attributes.duration.inSeconds.toInt(),
        latitude = this.trace.allPoints.first().latitude,
        longitude = this.trace.allPoints.first().longitude,
        routeType = this.routeType.textValue
    )
    return FullTripDb(tripDb).apply {
        // Each point's id is its index from 0, which keeps the order; on reading back, all points
        // fall into one TraceSegment.
        this.trackPoints = this@toDbRoute.trace.allPoints.mapIndexed { index, it ->
            TrackPointDb(id = index, latitude = it.latitude, longitude = it.longitude, elevation = it.altitude)
        }
        this.searchPoints = searchPois.mapIndexed { index, it ->
            SearchPointDb(
                id = index,
                latitude = it.latitude,
                longitude = it.longitude
            )
        }
    }
}
