/*
 * Pairs a bus stop with a distance and a set of direction labels, passing identity, naming and
 * position through to the wrapped stop.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/**
 * As a data class, equality compares stop, distance and directions, so two entries for one stop
 * can still differ.
 */
data class BusStopWithDistance(
    val busStop: BusStop,
    val distance: Distance,
    val busDirections: Set<String>,
) : IdentifiableEntity by busStop, Named by busStop, Positionable by busStop
