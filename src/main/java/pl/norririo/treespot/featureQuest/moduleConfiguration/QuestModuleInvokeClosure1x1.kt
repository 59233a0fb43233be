/*
 * Builds QuestUserNameSharedPreferences for Koin from the Android context of the calling scope. As
 * a Function2 of Scope and ParametersHolder, the object fits where Koin expects a definition
 * lambda.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.questCommon.diploma.QuestUserNameSharedPreferences

internal object QuestModuleInvokeClosure1x1 :
    Function2<Scope, ParametersHolder, QuestUserNameSharedPreferences> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestUserNameSharedPreferences {
        return QuestUserNameSharedPreferences (
            context = scope.androidContext()
        )
    }
}
