/*
 * Holds one drawable line for a trail segment: its point trace, color, dash type, stacking order,
 * offset, width and the zoom levels it applies to, plus precomputed bounds used for quick
 * visibility checks.
 */
package pl.norririo.library.trailNetwork.model.renderLine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin

data class RenderLine(
    val segmentId: TrailSegment.Id,
    val styleOrigin: StyleOrigin?,
    val trace: List<LatLng>,
    val color: Color,
    val lineType: StyleLineType,
    val zIndex: Int,
    val offset: Float,
    val width: Float,
    val zoomRange: IntRange,
    val bounds: MapBounds,
) {
    /**
     * Tests only the stored bounds, not the trace points, so it can return true when the trace
     * misses the area.
     */
    fun intersectsWith(mapBounds: MapBounds): Boolean = bounds.intersects(mapBounds)
}
