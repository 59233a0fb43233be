/*
 * Reports how many category marker images exist and how many of them are in the image cache. It
 * works the same way as the icon counter, but it keeps categories that have the marker flag and
 * sizes the URLs by the default marker icon size. Categories come from loadCategories in this
 * package.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Counts the category map markers and how many of them are in the image cache.
 */
class CategoryMarkersDataProvider(private val context: Context) : PhotoDataProvider {

    /**
     * Every checked URL is logged as cached or not cached before it counts.
     */
    override suspend fun loadCachedFilesSize(): Int = markerUrls().count { url ->
        TreespotApplication.imageManager.isInCache(url).also { isCached ->
            if (isCached) OfflinePhotoLogger.logSuccessLoading(url, "category marker")
            else OfflinePhotoLogger.logFailLoading(url, "category marker")
        }
    }

    override suspend fun loadTotalFilesSize(): Int = markerUrls().size

    private fun markerUrls(): List<String> = loadCategories()
        .filter { it.marker }
        .map { UrlProvider.getCategoryMarkerUrl(it.id, TreespotApplication.settings.defaultMarkerIconSize) }
}
