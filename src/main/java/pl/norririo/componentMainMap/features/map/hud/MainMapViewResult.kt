/*
 * Turns map HUD events into new HUD states. Each result's toViewState returns a copy of the old
 * MainMapHudState with one field changed. Legend collapse and expand set a flag, a zoom change
 * sets whether the legend may show, and a loaded legend replaces the legend data.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class MainMapViewResult : ViewResult<MainMapHudState> {
    object LegendExtended : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState =
            oldState.copy(
                isLegendCollapsed = false,
            )
    }

    object LegendCollapsed : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState =
            oldState.copy(
                isLegendCollapsed = true,
            )
    }

    /**
     * The comparison is strict, so zoom 10.0 gives false and 10.5 gives true.
     */
    class ZoomChanged(val zoom: Double) : MainMapViewResult() {
        // Visible only when zoomed in beyond level 10
        override fun toViewState(oldState: MainMapHudState): MainMapHudState =
            oldState.copy(
                isZoomedEnoughToShowLegend = zoom > 10.0,
            )
    }

    class LegendLoaded(val legend: LegendDto) : MainMapViewResult() {
        override fun toViewState(oldState: MainMapHudState): MainMapHudState =
            oldState.copy(
                legend = legend,
            )
    }
}
