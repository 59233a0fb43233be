/*
 * Supplies Koin with a QuestSummaryViewModel built from four dependencies looked up in the calling
 * scope. Each lookup goes through scope.get, so every one of these types needs a definition in the
 * Koin graph, or resolution throws when the view model is requested.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryViewModel
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences

internal object QuestModuleInvokeClosure1x10 : Function2<Scope, ParametersHolder, QuestSummaryViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestSummaryViewModel {
        // Arguments are evaluated in the order written, so a failed lookup stops the later types
        // from being resolved.
        return QuestSummaryViewModel (
            questDetailRepository = scope.get<QuestDetailRepository>(),
            questGameRepository = scope.get<QuestGameRepository>(),
            sendGamePreferences = scope.get<SendQuestPreferences>(),
            backgroundTaskExecutor = scope.get<BackgroundTaskExecutor>()
        )
    }
}
