@file:JvmName("PhotoExtensions")

package pl.norririo.library.photoUtilsLibrary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import android.graphics.drawable.Drawable
import java.io.File
import kotlinx.serialization.json.Json
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A photo of a drawable resource.
 */
fun Photo.Resource.Companion.from(@DrawableRes resource: Int): Photo.Resource = Photo.Resource(resource.toString())

/**
 * The drawable id of the resource photo: its number, or the drawable of that name; 0 when there is none.
 */
@SuppressLint("DiscouragedApi")
fun Photo.Resource.resource(view: View): Int =
    identifier.toIntOrNull()
        ?: view.context.resources.getIdentifier(identifier, "drawable", view.context.packageName)

/**
 * Whether the photo points at something that can be loaded.
 */
fun Photo.isValid(): Boolean = when (this) {
    is Photo.Url -> url.isNotEmpty()
    is Photo.File -> File(path).exists()
    is Photo.Resource -> identifier.toIntOrNull()?.let { it > 0 } ?: identifier.isNotEmpty()
}

private fun Photo.glideLoad(requestManager: RequestManager, context: Context): RequestBuilder<Drawable> =
    when (this) {
        is Photo.Url -> requestManager.load(url)
        is Photo.File -> requestManager.load(File(path))
        is Photo.Resource -> requestManager.load(
            identifier.toIntOrNull()
                ?: context.resources.getIdentifier(identifier, "drawable", context.packageName)
        )
    }

fun Photo.load(context: Context): PhotoRequest = ImageLoader.load(context) { glideLoad(it, context) }

fun Photo.load(view: View): PhotoRequest = ImageLoader.load(view) { glideLoad(it, view.context) }

@JvmName("loadPhoto")
fun load(photo: Photo, context: Context): PhotoRequest = photo.load(context)

fun Photo.loadInto(imageView: ImageView) {
    load(imageView).loadInto(imageView)
}

/**
 * Loads the photo's bitmap; null when it can't be loaded.
 */
suspend fun Photo.get(context: Context): Bitmap? = load(context).get()

/**
 * Loads the bitmap of [url], keeping the download in the disk cache; null when it can't be loaded.
 */
suspend fun getAndSaveInCache(url: String, context: Context): Bitmap? =
    Photo.Url(url).load(context).cacheStrategy(PhotoCacheStrategy.ALL).get()

fun Bundle.putPhoto(photo: Photo?, key: String) {
    putString(key, photo?.let { Json.encodeToString(Photo.serializer(), it) })
}

fun Bundle.getPhoto(key: String): Photo? =
    getString(key)?.let { Json.decodeFromString(Photo.serializer(), it) }
