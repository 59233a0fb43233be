/*
 * Wraps a bus stop as a clusterable map item whose selected, first and last flags choose its icon.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map.utils

import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

data class BusStopMarker(
    var busStop: BusStop,
    val selected: Boolean=false,
    val first: Boolean=false,
    val last: Boolean=false,
) : ClusterItem {
    /**
     * The coordinates are read once at construction, so reassigning busStop later does not move
     * the marker.
     */
    override val latitude: Double = busStop.position.latitude
    override val longitude: Double = busStop.position.longitude
    override val iconCacheKey: String = busStop.id.rawValue.toString()

}
