/*
 * Collects offline-map tile states and redraws the offline maps view for each one. It then hides
 * that view or sets a new click action, depending on the state's flags.
 */
package pl.norririo.treespot.featureSettings

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.viewUtilsLibrary.hideView

/**
 * Modify state for offline maps data.
 **/
internal class SettingsFragmentOnViewStateRestoredClosure17x1(private val fragment: SettingsFragment) : FlowCollector<VectorTilesViewState> {

    override suspend fun emit(value: VectorTilesViewState) {

        fragment.viewBinding.offlineMaps.renderState(value)

        // Only the first true flag in this order applies. A disabled state hides the view even
        // while downloading. If no flag is true, only renderState runs.
        when {
            value.disabled -> fragment.viewBinding.offlineMaps.hideView()
            // While downloading, the click action set by an earlier idle or ready state stays as
            // it was.
            value.isDownloading -> Unit
            value.idle -> {
                // In the idle state the info text is also hidden.
                fragment.viewBinding.offlineMaps.actionClick = SettingsFragmentOnViewStateRestoredClosure17x1x1(fragment)
                fragment.viewBinding.infoText.hideView()
            }

            value.isReadyToUse -> {
                fragment.viewBinding.offlineMaps.actionClick = SettingsFragmentOnViewStateRestoredClosure17x1x2(fragment)
            }
        }
    }
}
