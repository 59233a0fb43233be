/*
 * Describes a route point with an id, elevation, zoom and segment, and builds one from any
 * position that has altitude.
 */
package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A point of a route drawn on the map; shown from map zoom [zoom] on.
 */
interface MapPoint : LatLngAlt {
    val id: Int
    val elevation: Double
    val zoom: Int
    val segmentId: Int

    /**
     * Altitude is the same value as elevation, so a point passed on as a plain position keeps its
     * height.
     */
    override val altitude: Double
        get() = elevation

    companion object {
        /**
         * Copies latitude, longitude and altitude; zoom, id and segmentId are left at 0.
         */
        fun from(position: LatLngAlt): MapPoint = PositionMapPoint(
            latitude = position.latitude,
            longitude = position.longitude,
            elevation = position.altitude,
        )
    }
}

private data class PositionMapPoint(
    override val latitude: Double,
    override val longitude: Double,
    override val elevation: Double,
    override val zoom: Int = 0,
    override val id: Int = 0,
    override val segmentId: Int = 0,
) : MapPoint
