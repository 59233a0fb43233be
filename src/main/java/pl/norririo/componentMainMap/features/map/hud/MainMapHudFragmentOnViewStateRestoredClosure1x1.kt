/*
 * Collects a Boolean flow and hides the location, layers and legend buttons while the value is
 * true. When the value is false, the legend reappears only if the current view state's showLegend
 * is set.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean

internal class MainMapHudFragmentOnViewStateRestoredClosure1x1(private val fragment: MainMapHudFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.mainMapLocation.setVisibilityBoolean(!value)
        fragment.binding.mainMapLayers.setVisibilityBoolean(!value)
        fragment.binding.legend.setVisibilityBoolean(!value && fragment.model.viewState.value.showLegend)
    }
}
