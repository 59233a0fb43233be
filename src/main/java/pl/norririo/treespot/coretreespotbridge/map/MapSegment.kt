package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLng

/**
 * A segment of a route drawn on the map, shown from map zoom [zoom] on,
 * within the bounds [southWest] - [northEast].
 */
interface MapSegment {
    val id: Int
    val points: List<MapPoint>
    val firstPoint: MapPoint
    val lastPoint: MapPoint
    val zoom: Int
    val northEast: LatLng?
    val southWest: LatLng?

    /** @return true when the bounds of the segment make a valid region */
    fun intersectsCoordinateRegion(): Boolean
}
