/*
 * Bridges a Glide request that downloads to a File with a suspended coroutine. Whichever callback
 * fires resumes the continuation: with null on failure, or with the downloaded File on success.
 * The callback then clears the listener from the builder. Both callbacks return false, so Glide
 * still goes on to notify the request's target.
 */
package pl.norririo.library.photoUtilsLibrary

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DeprecatedPhotoUrlGetFileClosure2x1 internal constructor(
    private val continuation: Continuation<File?>,
    private val load: RequestBuilder<File>,
) : RequestListener<File> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<File>?, isFirstResource: Boolean
    ): Boolean {
        continuation.resume(null)
        // Clears every listener on the builder, so a later request made from the same builder no
        // longer calls back into this continuation, which has already resumed.
        load.listener(null)
        return false
    }

    override fun onResourceReady(
        resource: File?, model: Any?,
        target: Target<File>?, dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        continuation.resume(resource)
        load.listener(null)
        return false
    }
}
