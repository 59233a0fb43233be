/*
 * Creates SendQuestSharedPreferences for Koin from the scope's Android context. androidContext
 * throws if Koin was started without one, so that context must be registered before this
 * definition is resolved.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.questCommon.sendGame.SendQuestSharedPreferences

internal object QuestModuleInvokeClosure1x15 : Function2<Scope, ParametersHolder, SendQuestSharedPreferences> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SendQuestSharedPreferences {
        return SendQuestSharedPreferences (
            context = scope.androidContext()
        )
    }
}
