/*
 * Builds the render lines for drawing trail segments, one line per style of each segment, in input
 * segment order. Each segment's styles are split into zIndex 0 and all other zIndex values. Each
 * group gets its own OffsetCalculator sized to that group, so offset indices restart at 0 in each
 * group.
 */
package pl.norririo.library.trailNetwork.model.renderLine

import pl.norririo.library.trailNetwork.helpers.OffsetCalculator
import pl.norririo.library.trailNetwork.model.TrailSegment
import pl.norririo.library.trailNetwork.model.TrailSegmentStyle

class DefaultRenderLineFactory : RenderLineFactory {
    override fun create(segments: List<TrailSegment>): List<RenderLine> = buildList {
        segments.forEach { streetSegment ->
            val (zeroIndexStyles, otherIndexStyles) = streetSegment.styles.partition { it.zIndex == 0 }
            val zeroZIndexSegments = asRenderSegments(zeroIndexStyles, streetSegment)
            val otherZIndexSegments = asRenderSegments(otherIndexStyles, streetSegment)
            // For each segment, lines for zIndex 0 come before lines for all other zIndex values.
            addAll(zeroZIndexSegments + otherZIndexSegments)
        }

    }

    private fun asRenderSegments(
        styles: List<TrailSegmentStyle>,
        trailSegment: TrailSegment,
    ): List<RenderLine> {
        val calculator = OffsetCalculator(styles.size)
        return styles.mapIndexed { index, style ->
            RenderLine(
                segmentId = trailSegment.id,
                styleOrigin = style.origin,
                trace = trailSegment.trace,
                color = style.color.color, // TODO Support double color
                lineType = style.lineType,
                zIndex = style.zIndex,
                offset = calculator.offsetFor(index, style.offsetMultiplier * style.width * 2 / 3),
                width = style.width,
                // Overlap of the segment's and the style's zoom ranges
                zoomRange = IntRange(
                    maxOf(trailSegment.zoomRange.first, style.zoomRange.first),
                    minOf(trailSegment.zoomRange.last, style.zoomRange.last),
                ),
                bounds = trailSegment.bounds,
            )
        }
    }
}
