/*
 * Splits a polyline into consecutive segments and finds the segment, and the point on it, nearest
 * a position. The candidates are the segment with the nearest start, the one with the nearest end
 * and the one whose in-bounds perpendicular foot is nearest, and the smallest of their distances
 * wins.
 */
package pl.norririo.library.latLngAlt.segment

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Fewer than two points make the range empty, so no segments result.
 */
fun List<LatLngAlt>.getSegments() = (0..size - 2).map { Segment(it, this[it], this[it + 1]) }

fun List<LatLngAlt>.findClosestSegment(position: LatLng): Segment? {
    val segments = getSegments()

    val segmentsWithPerpendicularPoint = segments.map { it to it.calculatePerpendicularPointOnSegment(position) }
            .filterNot { (_, perpendicularPoint) -> perpendicularPoint == null }

    val segmentWitClosestPoint = segments.minByOrNull { it.start.distanceToPoint(position)  }
    val segmentWitClosestEndPoint = segments.minByOrNull { it.end.distanceToPoint(position) }
    val segmentWithPerpendicularPointClosest = segmentsWithPerpendicularPoint
            .minByOrNull { it.second!!.distanceToPoint(position) }?.first

    val closestSegments = listOf(
            segmentWitClosestPoint?.start?.distanceToPoint(position) to segmentWitClosestPoint,
            segmentWitClosestEndPoint?.end?.distanceToPoint(position) to segmentWitClosestEndPoint,
            segmentWithPerpendicularPointClosest?.calculatePerpendicularPoint(position)?.distanceToPoint(position) to segmentWithPerpendicularPointClosest
    ).filterNot { it.first == null }.filter { it.second != null }

    // An empty candidate list, which comes from having no segments, gives null.
    return closestSegments
            .minByOrNull { (distance, _) -> distance!! }
            ?.second
}

fun List<LatLngAlt>.findClosestPoint(position: LatLng): LatLng? {
    val closestSegment = findClosestSegment(position) ?: return null
    val perpendicularPoint = closestSegment.calculatePerpendicularPointOnSegment(position)

    // Picks the nearest of the in-bounds foot, if any, and both endpoints; the result is null only
    // when the list holds fewer than two points.
    return listOf(
            perpendicularPoint?.distanceToPoint(position) to perpendicularPoint,
            closestSegment.start.distanceToPoint(position) to closestSegment.start,
            closestSegment.end.distanceToPoint(position) to closestSegment.end
    ).filterNot { it.first == null }.filter { it.second != null }.minByOrNull { (distance, _) -> distance!! }?.second
}
