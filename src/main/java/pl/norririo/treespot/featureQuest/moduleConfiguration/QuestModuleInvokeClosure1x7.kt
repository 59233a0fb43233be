/*
 * Creates a QuestListViewModel for Koin with the QuestRepository resolved from the calling scope.
 * The home view model definition requests the same repository type.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.featureQuest.list.view.QuestListViewModel
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository

internal object QuestModuleInvokeClosure1x7 : Function2<Scope, ParametersHolder, QuestListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestListViewModel {
        return QuestListViewModel(
            questRepository = scope.get<QuestRepository>()
        )
    }
}
