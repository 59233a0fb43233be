/*
 * Reports the offline state of quest multimedia: the quest folder size in megabytes, how many
 * multimedia tasks already have their file in the quest provider, and how many multimedia tasks
 * exist. Both task counts come from DownloadQuestMediaProvider.prepareQuestTasks with the same
 * hasMultimedia filter, each fetched separately.
 */
package pl.norririo.framework.treespot_quest_framework.settings.offlineDataProviders

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.treespot_quest_framework.backgroundTasks.DownloadQuestMediaProvider
import pl.norririo.framework.treespot_quest_framework.file.QuestFileManager

class QuestMultimediaDataProvider : OfflineDataProvider {

    override val offlineDataType: OfflineDataType = OfflineDataType.QUEST_MULTIMEDIA

    private val provider =
        TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)

    /**
     * The path is read once, when the provider is constructed.
     */
    private val questPath = provider.path

    /**
     * listFiles returns null for a missing folder, which gives 0, and only entries directly in the
     * folder are summed. For example, 3145728 bytes gives 3.0.
     */
    override suspend fun loadSizeInMB() =
        (File(questPath).listFiles()?.sumOf { it.length() } ?: 0L) / 1024f / 1024f

    override suspend fun loadCachedFilesSize() =
        QuestFileManager().let { fileManager ->
            DownloadQuestMediaProvider.prepareQuestTasks().filter { it.hasMultimedia() }.sumOf { task ->
                val mediaFileName = DownloadQuestMediaProvider.prepareQuestMediaFileName(task)
                // The name is rebuilt with the same createFileName inputs used for storage, so a
                // task whose dateModify changed looks for a new file. Each present file adds 1, so
                // the result is a file count, not bytes.
                fileManager.createFileName(
                    mediaFileName.first,
                    mediaFileName.second,
                    task.dateModify
                ).let { name ->
                    if (provider.exists(name)) 1 else {
                        // Missing names go to standard output only and count as 0.
                        println("Offline data not ex: $name")
                        0
                    }
                }
            }
        }

    override suspend fun loadTotalFilesSize() =
        DownloadQuestMediaProvider.prepareQuestTasks().filter { it.hasMultimedia() }.size

}
