/*
 * Assembles the QuestHomeViewModel for Koin from five dependencies in the calling scope: the
 * account networking layer, the UserAccount, and the quest, quest game and quest level
 * repositories. It requests the same account pair as the ranking view model definition, so both
 * view models receive whatever instances the graph holds for those types.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureQuest.home.QuestHomeViewModel
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository

internal object QuestModuleInvokeClosure1x6 : Function2<Scope, ParametersHolder, QuestHomeViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestHomeViewModel {
        // Each scope.get throws if its type has no definition, so all five must be registered
        // before this view model is requested.
        return QuestHomeViewModel(
            userAccountNetworking = scope.get<UserAccountNetworking>(),
            userAccount = scope.get<UserAccount<TreespotUserData>>(),
            questRepository = scope.get<QuestRepository>(),
            questGameRepository = scope.get<QuestGameRepository>(),
            levelRepository = scope.get<QuestLevelRepository>()
        )
    }
}
