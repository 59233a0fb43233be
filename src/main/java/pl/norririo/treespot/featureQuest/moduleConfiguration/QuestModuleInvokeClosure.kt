/*
 * Registers the quest feature's dependencies in the Koin module it is invoked with. Most entries
 * get their construction logic from separate definition objects. Two view models are built inline
 * from dependencies fetched with get. Singles give one shared instance per Koin container,
 * factories a new one on each request, and bind lets a single be resolved through a second type.
 * Koin builds definitions only when they are requested, so the order of registration here does not
 * decide the order of construction.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.framework.treespot_quest_framework.settings.offlineDataProviders.QuestMultimediaDataProvider
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureQuest.detail.QuestDetailViewModel
import pl.norririo.treespot.featureQuest.detail.QuestRelatedItemsRepository
import pl.norririo.treespot.featureQuest.diploma.view.QuestDiplomaViewModel
import pl.norririo.treespot.featureQuest.game.map.QuestGameMapViewModel
import pl.norririo.treespot.featureQuest.home.QuestHomeViewModel
import pl.norririo.treespot.featureQuest.level.view.LevelListViewModel
import pl.norririo.treespot.featureQuest.list.view.QuestListViewModel
import pl.norririo.treespot.featureQuest.questAnswers.QuestAnswersViewModel
import pl.norririo.treespot.featureQuest.questState.QuestStateDownloadService
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryViewModel
import pl.norririo.treespot.featureQuest.ranking.view.RankingViewModel
import pl.norririo.treespot.featureQuest.userProfile.view.UserProfileViewModel
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.questCommon.diploma.QuestUserNamePreferences
import pl.norririo.treespot.questCommon.diploma.QuestUserNameSharedPreferences
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.treespot.questCommon.sendGame.SendQuestSharedPreferences

/**
 * Because the object implements the function type, it can be passed anywhere a Module-configuring
 * function is expected.
 */
internal object QuestModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Binding to QuestUserNamePreferences means code that asks for the interface gets this
        // same shared instance, not a second one.
        module.single<QuestUserNameSharedPreferences>(definition = QuestModuleInvokeClosure1x1) bind
            QuestUserNamePreferences::class

        module.single<QuestRelatedItemsRepository>(definition = QuestModuleInvokeClosure1x2)

        // This is a factory rather than a viewModel definition, so each request builds a fresh
        // instance that Koin does not keep in a ViewModelStore.
        module.factory<QuestDetailViewModel>(definition = QuestModuleInvokeClosure1x3)

        module.factory<QuestDiplomaViewModel>(definition = QuestModuleInvokeClosure1x4)

        module.factory<RankingViewModel>(definition = QuestModuleInvokeClosure1x5)

        module.factory<QuestHomeViewModel>(definition = QuestModuleInvokeClosure1x6)

        module.factory<QuestListViewModel>(definition = QuestModuleInvokeClosure1x7)

        // The viewModel definition lets the instance be retained for its owner's lifetime, and the
        // repository comes from whatever QuestLevelRepository definition the container holds.
        module.viewModel {
            LevelListViewModel(get<QuestLevelRepository>())
        }

        module.viewModel {
            UserProfileViewModel(
                get<UserAccountNetworking>(),
                get<UserAccount<TreespotUserData>>(),
                get<QuestLevelRepository>(),
                get<QuestGameRepository>()
            )
        }

        module.factory<QuestSummaryViewModel>(definition = QuestModuleInvokeClosure1x10)

        module.factory<QuestAnswersViewModel>(definition = QuestModuleInvokeClosure1x11)

        module.factory<QuestGameMapViewModel>(definition = QuestModuleInvokeClosure1x12)

        // Binding to AbstractQuestSettings means code that depends on the abstract type receives
        // this single.
        module.single<QuestSettings>(definition = QuestModuleInvokeClosure1x13) bind AbstractQuestSettings::class

        module.single<QuestServiceTaskProvider>(definition = QuestModuleInvokeClosure1x14)

        module.single<SendQuestSharedPreferences>(definition = QuestModuleInvokeClosure1x15) bind
            SendQuestPreferences::class

        // A lookup must pass the same "quest" qualifier to reach this provider, including when it
        // resolves it through the bound OfflineDataProvider type.
        module.single<QuestMultimediaDataProvider>(named("quest"), definition = QuestModuleInvokeClosure1x16) bind
            OfflineDataProvider::class

        module.single<QuestStateDownloadService>(definition = QuestModuleInvokeClosure1x17)
    }
}
