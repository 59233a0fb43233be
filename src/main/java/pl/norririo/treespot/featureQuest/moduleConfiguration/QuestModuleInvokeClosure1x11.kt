/*
 * Creates a QuestAnswersViewModel for Koin and hands it the QuestDetailRepository that the calling
 * scope resolves. If that repository has no definition, scope.get throws rather than returning
 * null.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureQuest.questAnswers.QuestAnswersViewModel
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

internal object QuestModuleInvokeClosure1x11 : Function2<Scope, ParametersHolder, QuestAnswersViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestAnswersViewModel {
        return QuestAnswersViewModel (
            questDetailRepository = scope.get<QuestDetailRepository>()
        )
    }
}
