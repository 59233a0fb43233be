/*
 * Reports how many item photos the guide has and how many of them are cached. The photos are the
 * multimedia rows of type IMAGE, read through the injected repository.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

/**
 * Counts the guide's item photos and how many of them are in the image cache.
 */
class TreespotPhotosDataProvider(
    private val context: Context,
    private val itemMultimediaRepository: ItemMultimediaRepository
) : PhotoDataProvider {

    /**
     * loadPhotos runs before withContext, on the caller's dispatcher. The block run on the IO
     * dispatcher then yields flags, and the number of true flags is the result.
     */
    override suspend fun loadCachedFilesSize(): Int =
        withContext(DispatcherProvider.IO, TreespotPhotosDataProviderLoadCachedFilesSizeClosure2x1x1(loadPhotos()))
            .count { it }

    /**
     * The total runs the same photo query again.
     */
    override suspend fun loadTotalFilesSize(): Int = loadPhotos().size

    private suspend fun loadPhotos(): List<ItemMultimedia> {
        val sql = MultimediaSqlBuilder()
            .withAll()
            .filterByType { FilterOption.EQ(it, MultimediaType.IMAGE.value) }
            .buildSql()
        return itemMultimediaRepository.get(sql)
    }
}
