/*
 * Hands Koin the QuestSettings object itself rather than building an instance, so every resolution
 * yields that same object.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuestModuleInvokeClosure1x13 : Function2<Scope, ParametersHolder, QuestSettings> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestSettings {
        return QuestSettings
    }
}
