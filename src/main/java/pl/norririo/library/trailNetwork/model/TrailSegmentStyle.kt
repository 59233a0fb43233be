/*
 * Holds one drawing style for a segment: color, width, z-index, line type, zoom range, optional
 * origin and related Int, a dependent flag and an offset multiplier.
 */
package pl.norririo.library.trailNetwork.model

import pl.norririo.library.trailNetwork.model.style.StyleColor
import pl.norririo.library.trailNetwork.model.style.StyleLineType
import pl.norririo.library.trailNetwork.model.style.StyleOrigin

data class TrailSegmentStyle(
    val id: Id,
    val origin: StyleOrigin?,
    val color: StyleColor,
    val width: Float,
    val zIndex: Int,
    val lineType: StyleLineType,
    val relatedId: Int?,
    val zoomRange: IntRange,
    val dependent: Boolean,
    val offsetMultiplier: Float
) {
    /**
     * As an inline value class it usually avoids boxing the Int, yet the type checker keeps it
     * apart from TrailSegment.Id.
     */
    @JvmInline
    value class Id(val rawValue: Int)
}
