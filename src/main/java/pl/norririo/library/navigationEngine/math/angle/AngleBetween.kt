package pl.norririo.library.navigationEngine.math.angle

import pl.norririo.library.latLngAlt.LatLng

/**
 * Angle at [vertex] between the directions to [first] and to [last], in degrees 0..360,
 * measured clockwise from the direction to [first]: 180 means going straight on through [vertex],
 * less than 180 a turn to the left, more than 180 a turn to the right.
 */
fun angleBetween(first: LatLng, vertex: LatLng, last: LatLng): Double {
    val backBearing = vertex.angleToCoordinate(first)
    val forwardBearing = vertex.angleToCoordinate(last)
    return (forwardBearing - backBearing + 360.0) % 360.0
}
