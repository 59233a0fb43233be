/*
 * Immutable snapshot of the map HUD: optional default camera sequence, the legend, and its
 * collapse flag.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence

data class MainMapHudState(
    val defaultCameraUpdateSequence: CameraUpdateSequence? = null,
    val legend: LegendDto? = null,
    val isLegendCollapsed: Boolean = true,
    private val isZoomedEnoughToShowLegend: Boolean = false,
    private val canLegendBeShowed: Boolean = true,
) {
    /**
     * True only when zoomed enough, allowed and a legend exists, so defaults give false.
     */
    val showLegend get() = isZoomedEnoughToShowLegend && canLegendBeShowed && legend != null
}
