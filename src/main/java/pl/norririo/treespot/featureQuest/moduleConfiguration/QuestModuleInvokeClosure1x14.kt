/*
 * Builds a QuestServiceTaskProvider for Koin, wiring in the SynchronizationPreferences found in
 * the calling scope. Each invoke constructs a new provider, and how often Koin calls invoke
 * depends on how the definition is registered.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

internal object QuestModuleInvokeClosure1x14 : Function2<Scope, ParametersHolder, QuestServiceTaskProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestServiceTaskProvider {
        return QuestServiceTaskProvider(
            synchronizationPreferences = scope.get<SynchronizationPreferences>()
        )
    }
}
