/*
 * Counts quest photos available offline. Quests that have a photo are loaded from the database,
 * and Glide is asked for each quest's picture URL from its cache only. A lookup that completes is
 * counted and logged as a success, and one that fails is logged as a failure. The total is the
 * number of such quests, and getQuestList runs again for each method, so both queries hit the
 * database separately.
 */
package pl.norririo.framework.treespot_quest_framework.settings.offlineDataProviders

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class QuestPhotosDataProvider(
    private val context: Context
) : PhotoDataProvider {

    /**
     * Quests are checked one after another, and each one blocks until Glide answers.
     */
    override suspend fun loadCachedFilesSize(): Int {
        var count = 0
        getQuestList().forEach { quest ->
            val questPictureUrl = UrlProvider.getQuestPictureUrl(
                quest.id,
                TreespotApplication.settings.photoSize
            )
            // Glide.with(context) ties the request to the Context passed to this provider.
            Glide.with(context)
                .asFile()
                .load(questPictureUrl)
                .apply(
                    RequestOptions()
                        .onlyRetrieveFromCache(true)
                ) // only checks the cache, nothing is downloaded
                .submit(0, 0)
                .let { futureFile ->
                    try {
                        // get() blocks the calling thread, and Glide rejects this call on the main
                        // thread, so the suspend caller must run on a background dispatcher.
                        futureFile.get()
                        count++
                        OfflinePhotoLogger.logSuccessLoading(questPictureUrl, "quest photo")

                    } catch (e: ExecutionException) {
                        // With onlyRetrieveFromCache, a cache miss arrives here as an
                        // ExecutionException. Other exceptions, such as InterruptedException, are
                        // not caught here.
                        OfflinePhotoLogger.logFailLoading(questPictureUrl, "quest photo")
                    }
                }

        }
        return count
    }

    /**
     * The total uses the same filtered quest list as the cached count, re-queried.
     */
    override suspend fun loadTotalFilesSize() = getQuestList().size

    private fun getQuestList(): List<Quest> {
        // The repository chain is rebuilt on each call, and the task converter sits at its
        // innermost level.
        val repository = QuestRepository(
            QuestGameRepository(
                QuestTaskRepository(
                    QuestTaskConverter()
                )
            )
        )
        // The SQL asks for quests with a photo, and the filter below also drops any quest whose
        // photo string is empty.
        val sql = QuestSqlBuilder()
            .withPhoto()
            .buildSql()
        return repository.simpleGetAndConvertItems(sql)
            .filter { quest ->
                quest.photo.isNotEmpty()
            }
    }
}
