package pl.norririo.library.trailNetwork.model.renderLine

import pl.norririo.library.trailNetwork.model.TrailSegment

/**
 * Turns trail segments into the lines that are drawn on the map.
 */
interface RenderLineFactory {
    fun create(segments: List<TrailSegment>): List<RenderLine>
}
