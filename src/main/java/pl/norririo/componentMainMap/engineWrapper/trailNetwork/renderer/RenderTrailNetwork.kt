package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer

import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

/**
 * The part of the trail network that is drawn: its [lines] and its [annotations].
 */
data class RenderTrailNetwork(
    val lines: List<RenderLine> = emptyList(),
    val annotations: List<TrailAnnotation> = emptyList(),
)
