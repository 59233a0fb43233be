/*
 * Background task that downloads the guide's offline images into the image cache. It does nothing
 * when synchronization is limited to Wi-Fi and the device is not on Wi-Fi. Otherwise it builds one
 * URL list from item images, category icons and category markers, downloads them one by one, and
 * reports throttled progress through the receiver. Its dependencies are injected lazily from the
 * application's Koin container.
 */
package pl.norririo.framework.guide.backgroundTasks

import org.koin.android.ext.android.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.backgroundTask.downloadingPhotoTask
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.loadCategories
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.androidUtilsLibrary.isConnectedViaWiFi
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

/**
 * Downloads the guide's offline photos into the image cache: the items' photos and the categories' icons and markers
 * (what the settings' offline photos count).
 */
class DownloadPicturesTask : BackgroundTask(
    serviceTask = TreespotTaskConstants.DOWNLOAD_PICTURES_TASK,
    canBeCancelled = true
) {
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()
    private val itemMultimediaRepository: ItemMultimediaRepository by TreespotApplication.application.inject()

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        // Runs when Wi-Fi-only is off, or when it is on and Wi-Fi is connected; otherwise the task
        // ends without reporting anything.
        if (!synchronizationPreferences.synchronizeOverWifiOnly() || TreespotApplication.application.isConnectedViaWiFi()) {
            downloadPictures(receiver)
        }
    }

    private suspend fun downloadPictures(receiver: (TaskState) -> Unit) {
        val settings = TreespotApplication.settings
        val photos = itemMultimediaRepository.get(
            MultimediaSqlBuilder().withAll().filterByType { FilterOption.EQ(it, MultimediaType.IMAGE.value) }.buildSql()
        ).map { UrlProvider.getItemPictureUrl(it.id.rawValue, settings.photoSize) }
        val categories = loadCategories()
        // Only categories flagged icon or marker contribute, and a category with both flags gives
        // two URLs; the order is item photos, then icons, then markers.
        val urls = photos + categories.filter { it.icon }.map { UrlProvider.getCategoryIconUrl(it.id, settings.defaultCategoryIconSize) } +
            categories.filter { it.marker }.map { UrlProvider.getCategoryMarkerUrl(it.id, settings.defaultMarkerIconSize) }
        // -1 means nothing was reported yet, which forces a report for the first URL; with no URLs
        // nothing is reported.
        var lastReportedProgress = -1
        urls.forEachIndexed { index, url ->
            TreespotApplication.imageManager.downloadToCache(url)
            val progress = TaskState.calcProgress(index, urls.size)
            // Throttles reports: a new state goes out only when progress rose by at least 4 since
            // the last report, or on the first URL.
            if (progress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                receiver(downloadingPhotoTask.copy(progress = progress))
                lastReportedProgress = progress
            }
        }
    }
}
