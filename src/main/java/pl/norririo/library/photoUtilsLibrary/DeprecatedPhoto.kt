package pl.norririo.library.photoUtilsLibrary

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The former photo model, kept for data that was serialized with it.
 */
sealed class DeprecatedPhoto {

    @Serializable
    data class File(val path: String) : DeprecatedPhoto()

    @Serializable
    data class Resource(val resource: Int) : DeprecatedPhoto()

    @Serializable
    data class Url(val url: String) : DeprecatedPhoto() {

        /**
         * Downloads the photo into Glide's cache and returns the cached file, null when it fails.
         */
        suspend fun getFile(context: Context): java.io.File? = suspendCancellableCoroutine { continuation ->
            val load = Glide.with(context).downloadOnly().load(url)
            load.listener(DeprecatedPhotoUrlGetFileClosure2x1(continuation, load)).submit()
        }
    }

    companion object {
        private val lazySerializer by lazy(DeprecatedPhotoCompanionClosure)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<DeprecatedPhoto> = lazySerializer as KSerializer<DeprecatedPhoto>
    }
}
