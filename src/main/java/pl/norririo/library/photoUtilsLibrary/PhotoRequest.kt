package pl.norririo.library.photoUtilsLibrary

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * A prepared image load: configure it, then load it into a view or get its bitmap.
 */
interface PhotoRequest {

    fun loadInto(imageView: ImageView)

    fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest

    fun errorRes(errorRes: Int): PhotoRequest

    fun addTransition(): PhotoRequest

    fun addListener(photoListener: PhotoListener): PhotoRequest

    fun addPlaceholder(placeholderRes: Int): PhotoRequest

    /**
     * Loads the image and returns its bitmap, null when loading failed.
     */
    suspend fun get(): Bitmap?
}
