/*
 * Works out, for each photo in the list, the photo's URL at the size set in the app settings, and
 * asks the app's image manager whether that URL is already cached. It logs each hit or miss under
 * the label "normal photo" and returns one flag per photo, in the same order as the input list.
 * The class is a suspend function object, so the caller runs it by invoking it with a coroutine
 * scope, and the body never reads that scope.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import kotlinx.coroutines.CoroutineScope
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

/**
 * Checks for every photo whether it is already in the image cache and logs the result,
 * returning one flag per photo.
 */
internal class OldPhotosDataProviderLoadCachedFilesSizeClosure2x1x1(private val multimediaList: List<ItemMultimedia>) :
    suspend (CoroutineScope) -> List<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): List<Boolean> {
        return multimediaList.map {
            val url = UrlProvider.getItemPictureUrl(it.id.rawValue,
                TreespotApplication.settings.photoSize)
            // The cache flag is both logged and returned, because also hands back the Boolean it
            // receives.
            TreespotApplication.imageManager.isInCache(url).also { isCached ->
                if (isCached) {
                    OfflinePhotoLogger.logSuccessLoading(url, "normal photo")
                } else {
                    OfflinePhotoLogger.logFailLoading(url, "normal photo")
                }
            }
        }
    }
}
