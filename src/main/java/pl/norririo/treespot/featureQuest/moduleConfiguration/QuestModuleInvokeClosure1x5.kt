/*
 * Creates a RankingViewModel for Koin from two dependencies resolved in the calling scope: the
 * user-account networking layer and the UserAccount for TreespotUserData.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureQuest.ranking.view.RankingViewModel

internal object QuestModuleInvokeClosure1x5 : Function2<Scope, ParametersHolder, RankingViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RankingViewModel {
        // Koin looks definitions up by class, so the TreespotUserData type argument is not checked
        // at resolution time, and whatever UserAccount the graph holds is returned.
        return RankingViewModel(
            userAccountNetworking = scope.get<UserAccountNetworking>(),
            userAccount = scope.get<UserAccount<TreespotUserData>>()
        )
    }
}
