package pl.norririo.library.navigationEngine.math.traceBearing

import pl.norririo.library.latLngAlt.LatLng

/**
 * Bearing of the trace segment closest to the user, in degrees from north, and the user's position projected onto it.
 */
data class SegmentPosition(
    val segmentAngle: Double,
    val positionOnSegment: LatLng,
)
