package pl.norririo.library.androidUtilsLibrary.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Copy of the bitmap rotated by [degrees] around its centre.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Copy of the bitmap scaled to [width] x [height] pixels.
 */
fun Bitmap.scale(width: Int, height: Int): Bitmap =
    Bitmap.createScaledBitmap(this, width, height, true)

/**
 * Copy of the bitmap rotated by [degrees] and scaled by [scale]; null when the result would be empty.
 */
fun Bitmap.scaleAndRotate(degrees: Float, scale: Float): Bitmap? {
    if ((width * scale).toInt() <= 0 || (height * scale).toInt() <= 0) return null
    val matrix = Matrix().apply {
        postScale(scale, scale)
        postRotate(degrees)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Saves the bitmap as a PNG in the cache folder "images" and returns its content uri
 * given by the [authority]'s FileProvider.
 */
fun Bitmap.saveToCache(context: Context, authority: String): Uri {
    val folder = File(context.cacheDir, "images").apply { mkdirs() }
    val file = File(folder, "image.png")
    FileOutputStream(file).use { stream -> compress(Bitmap.CompressFormat.PNG, 100, stream) }
    return FileProvider.getUriForFile(context, authority, file)
}
