/*
 * Builds a QuestDiplomaViewModel for Koin by resolving its three dependencies from the scope Koin
 * passes in.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureQuest.diploma.view.QuestDiplomaViewModel
import pl.norririo.treespot.questCommon.diploma.QuestUserNamePreferences
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository

/**
 * Stateless singleton implementing Function2, so it fits where Koin expects a definition taking a
 * scope and parameters.
 */
internal object QuestModuleInvokeClosure1x4 : Function2<Scope, ParametersHolder, QuestDiplomaViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestDiplomaViewModel {
        // The parameters argument is never read; each dependency comes only from scope.get, which
        // throws if that type has no registered definition.
        return QuestDiplomaViewModel(
            questDetailRepository = scope.get<QuestDetailRepository>(),
            questGameRepository = scope.get<QuestGameRepository>(),
            questUserNamePreferences = scope.get<QuestUserNamePreferences>()
        )
    }
}
