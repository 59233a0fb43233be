/*
 * Creates the QuestDetailViewModel for Koin, mixing dependencies from the calling scope with ones
 * obtained outside Koin. The detail and related-items repositories come from scope.get. The
 * permissions helper, file provider and file loader are taken directly.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.treespot.featureQuest.detail.QuestDetailViewModel
import pl.norririo.treespot.featureQuest.detail.QuestRelatedItemsRepository
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

internal object QuestModuleInvokeClosure1x3 : Function2<Scope, ParametersHolder, QuestDetailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestDetailViewModel {
        return QuestDetailViewModel(
            questDetailRepository = scope.get<QuestDetailRepository>(),
            suspendPermissions = CoroutinePermissions.instance,
            fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST),
            fileLoader = FileLoader.OnlineLoader(scope.androidContext()),
            relatedItemsRepo = scope.get<QuestRelatedItemsRepository>()
        )
    }
}
