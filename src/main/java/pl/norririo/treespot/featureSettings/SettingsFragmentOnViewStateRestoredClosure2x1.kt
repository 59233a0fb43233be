/*
 * Flow collector that sends each settings database view effect to the fragment's
 * onNewSettingsDatabaseViewEffect, so the fragment alone decides how each effect is handled.
 */
package pl.norririo.treespot.featureSettings

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect

internal class SettingsFragmentOnViewStateRestoredClosure2x1(private val fragment: SettingsFragment) : FlowCollector<SettingsDatabaseViewEffect> {

    override suspend fun emit(value: SettingsDatabaseViewEffect) {
        fragment.onNewSettingsDatabaseViewEffect(value)
    }
}
