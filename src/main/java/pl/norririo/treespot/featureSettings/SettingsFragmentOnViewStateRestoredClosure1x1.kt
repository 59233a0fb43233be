/*
 * Flow collector that passes every settings database state it receives, one at a time, to the
 * fragment's onNewDatabaseResponse.
 */
package pl.norririo.treespot.featureSettings

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState

internal class SettingsFragmentOnViewStateRestoredClosure1x1(private val fragment: SettingsFragment) : FlowCollector<SettingsViewState> {

    override suspend fun emit(value: SettingsViewState) {
        fragment.onNewDatabaseResponse(value)
    }
}
