/*
 * Holds one trail segment as value data, with its styles, an optional annotation, a zoom range, a
 * coordinate trace and bounds, keyed by a nested Int Id.
 */
package pl.norririo.library.trailNetwork.model

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

data class TrailSegment(
    val id: Id,
    val styles: List<TrailSegmentStyle>,
    val annotation: TrailAnnotation?,
    val zoomRange: IntRange,
    val trace: List<LatLng>,
    val bounds: MapBounds

) {
    data class Id(val rawValue: Int)

    /**
     * Shows the trace only as its point count, so long traces do not fill the string.
     */
    override fun toString(): String {
        return "Segment ${id.rawValue} trace ${trace.count()} $styles $annotation $zoomRange $bounds"
    }

}
