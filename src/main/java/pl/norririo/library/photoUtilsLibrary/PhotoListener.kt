package pl.norririo.library.photoUtilsLibrary

import android.graphics.Bitmap

/**
 * Listener of the outcome of a [PhotoRequest].
 */
interface PhotoListener {

    fun onLoadingSuccess(bitmap: Bitmap)

    fun onLoadingFailed(throwable: Throwable)
}
