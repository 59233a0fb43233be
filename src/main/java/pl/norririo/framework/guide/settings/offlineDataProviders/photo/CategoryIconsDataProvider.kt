/*
 * Reports how many category icon images exist and how many of them are already in the image cache.
 * Both counts read every category through loadCategories and keep those that have the icon flag.
 * Each icon URL is built from the category id and the default icon size in the settings.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Counts the category icons and how many of them are in the image cache.
 */
class CategoryIconsDataProvider(private val context: Context) : PhotoDataProvider {

    /**
     * Each URL is checked in the image cache, and the result is logged as a success or a failure
     * before it is counted. The categories are read from the database again on every call.
     */
    override suspend fun loadCachedFilesSize(): Int = iconUrls().count { url ->
        TreespotApplication.imageManager.isInCache(url).also { isCached ->
            if (isCached) OfflinePhotoLogger.logSuccessLoading(url, "category icon")
            else OfflinePhotoLogger.logFailLoading(url, "category icon")
        }
    }

    override suspend fun loadTotalFilesSize(): Int = iconUrls().size

    private fun iconUrls(): List<String> = loadCategories()
        .filter { it.icon }
        .map { UrlProvider.getCategoryIconUrl(it.id, TreespotApplication.settings.defaultCategoryIconSize) }
}

/** All categories of the guide database */
internal fun loadCategories(): List<ItemCategory> =
    CategoryRepository().simpleGetAndConvertItems(CategorySqlBuilder().withAll().buildSql())
