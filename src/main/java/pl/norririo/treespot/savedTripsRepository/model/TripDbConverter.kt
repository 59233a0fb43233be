package pl.norririo.treespot.savedTripsRepository.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.getKilometersPerHour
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
                uuid = this.trip.uuid,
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

    val allPoints = this.trackPoints?.map {
        LatLngAlt.create(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.elevation
        )
    } ?: listOf()

    val attributes =
        RouteAttributesCalculator().calculate(allPoints, getKilometersPerHour(8.0))

    return RouteInformation(
        identifier = identifier,
        photo = null,
        trace = RouteTrace(identifier, listOf(TraceSegment(allPoints))),
        description = this.trip.description,
        attributes = attributes,
        pois = listOf(),
        advice = listOf(),
        routeType = RouteType.fromStringOrNull(this.trip.routeType) ?: RouteType.FOOT
    )
}

fun RouteInformation.toDbRoute(): FullTripDb {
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
        distance = this.attributes.distance.inKilometers,
        time = this.attributes.duration.inSeconds.toInt(),
        startLatitude = this.trace.allPoints.first().latitude,
        startLongitude = this.trace.allPoints.first().longitude,
        routeType = this.routeType.textValue
    )
    return FullTripDb(tripDb).apply {
        this.trackPoints = this@toDbRoute.trace.allPoints.map {
            TrackPointDb(latitude = it.latitude, longitude = it.longitude, elevation = it.altitude)
        }
        this.searchPoints = searchPois.map {
            SearchPointDb(
                latitude = it.latitude,
                longitude = it.longitude
            )
        }
    }
}
