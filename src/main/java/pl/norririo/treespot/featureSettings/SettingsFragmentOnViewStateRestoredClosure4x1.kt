/*
 * Flow collector that passes every offline data view effect, in the order emitted, to the
 * fragment's onNewOfflineDataViewEffect for handling.
 */
package pl.norririo.treespot.featureSettings

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect

internal class SettingsFragmentOnViewStateRestoredClosure4x1(private val fragment: SettingsFragment) : FlowCollector<OfflineDataViewEffect> {

    override suspend fun emit(value: OfflineDataViewEffect) {
        fragment.onNewOfflineDataViewEffect(value)
    }
}
