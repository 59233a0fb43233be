/*
 * Wraps Glide behind PhotoRequest. The caller's lambda picks what to load from a RequestManager,
 * and execute then applies disk caching of type ALL to it. Each returned PhotoRequest holds one
 * builder. Its option methods change that builder in place and return the same request for
 * chaining. The chain ends with loadInto, which displays into an ImageView, or with get, which
 * suspends until a Bitmap or null arrives. The two load overloads differ only in whether Glide is
 * scoped to a Context or to a View.
 */
package pl.norririo.library.photoUtilsLibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads an image into a [ImageView].
 */
object ImageLoader {

    /**
     * Builds a request scoped to the context's lifecycle. Nothing starts loading until loadInto or
     * get is called.
     */
    fun load(context: Context, load: (RequestManager) -> RequestBuilder<Drawable>): PhotoRequest =
        object : PhotoRequest {

            // Created once per PhotoRequest. Every option below modifies this same builder, so
            // options must be set before the terminal call to take effect.
            val glide: RequestBuilder<Drawable> = Glide.with(context).execute(load)

            override fun loadInto(imageView: ImageView) {
                glide.into(imageView)
            }

            override fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest {
                // Applied after execute's ALL default, so the chosen strategy replaces that
                // default.
                glide.addRequestOptions(photoCacheStrategy.toGlideCacheStrategy())
                return this
            }

            override fun errorRes(errorRes: Int): PhotoRequest {
                // An errorRes of 0 or below adds no error drawable; see addError.
                glide.addRequestOptions(errorRes)
                return this
            }

            override fun addTransition(): PhotoRequest {
                // Passing true always adds a cross-fade. There is no way to turn it off again from
                // here.
                glide.addTransition(true)
                return this
            }

            override fun addListener(photoListener: PhotoListener): PhotoRequest {
                // Adds to any existing listeners rather than replacing them. However, get later
                // calls listener, which replaces them all.
                glide.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Reports the last root cause Glide collected. If e is null or has no
                        // causes, the listener gets a bare IllegalStateException with no message.
                        photoListener.onLoadingFailed(e?.causes?.lastOrNull() ?: IllegalStateException())
                        // Returning false lets Glide continue its own handling, such as showing
                        // the error drawable on the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // The Drawable is converted with toBitmap before it is handed to the
                        // listener.
                        photoListener.onLoadingSuccess((resource as Drawable).toBitmap())
                        return false
                    }
                })
                return this
            }

            override fun addPlaceholder(placeholderRes: Int): PhotoRequest {
                // Uses the context variant so the placeholder request shares the main request's
                // scope.
                glide.addPlaceholder(context, placeholderRes)
                return this
            }

            // Suspends until Glide calls back. Because listener replaces all listeners, any
            // PhotoListener attached with addListener is not notified for this load. submit loads
            // in the background with no view target.
            override suspend fun get(): Bitmap? = suspendCancellableCoroutine { continuation ->
                glide
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Resumes only if the coroutine is still active, so a cancelled caller
                            // is never resumed.
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            if (continuation.isActive) {
                                // On success the Drawable is converted to a Bitmap before
                                // resuming, so the caller receives a Bitmap.
                                continuation.resume((resource as Drawable).toBitmap())
                            }
                            return false
                        }
                    })
                    .submit()
            }
        }

    /**
     * View-scoped twin of the Context overload. Glide.with(view) ties the request to whatever
     * fragment or activity hosts the view.
     */
    fun load(view: View, load: (RequestManager) -> RequestBuilder<Drawable>): PhotoRequest =
        object : PhotoRequest {
            // Same shared-builder rule as the Context overload: options must precede loadInto or
            // get.
            val glide: RequestBuilder<Drawable> = Glide.with(view).execute(load)

            override fun loadInto(imageView: ImageView) {
                glide.into(imageView)
            }

            override fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest {
                glide.addRequestOptions(photoCacheStrategy.toGlideCacheStrategy())
                return this
            }

            override fun errorRes(errorRes: Int): PhotoRequest {
                glide.addRequestOptions(errorRes)
                return this
            }

            override fun addTransition(): PhotoRequest {
                glide.addTransition(true)
                return this
            }

            override fun addListener(photoListener: PhotoListener): PhotoRequest {
                glide.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        photoListener.onLoadingFailed(e?.causes?.lastOrNull() ?: IllegalStateException())
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        photoListener.onLoadingSuccess((resource as Drawable).toBitmap())
                        return false
                    }
                })
                return this
            }

            override fun addPlaceholder(placeholderRes: Int): PhotoRequest {
                // Uses the view variant, so the placeholder request has the same scope as the main
                // one.
                glide.addPlaceholder(view, placeholderRes)
                return this
            }

            // Behaves like the Context variant's get. It resumes with null on failure and with a
            // Bitmap on success, and only while the coroutine is still active.
            override suspend fun get(): Bitmap? = suspendCancellableCoroutine { continuation ->
                glide
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            if (continuation.isActive) {
                                val bitmap: Bitmap = (resource as Drawable).toBitmap()
                                continuation.resume(bitmap)
                            }
                            return false
                        }
                    })
                    .submit()
            }
        }

    fun RequestBuilder<Drawable>.addRequestOptions(diskCacheStrategy: DiskCacheStrategy) = apply {
        // The inner apply is RequestBuilder's member that merges RequestOptions, not Kotlin's
        // scope function. Only the disk cache strategy is set, so other options stay untouched.
        apply(RequestOptions().diskCacheStrategy(diskCacheStrategy))
    }

    fun RequestBuilder<Drawable>.addRequestOptions(errorRes: Int) = apply {
        // addError may return options with nothing set, in which case merging them changes
        // nothing.
        apply(addError(RequestOptions(), errorRes))
    }

    internal fun RequestBuilder<Drawable>.addTransition(crossFade: Boolean) = apply {
        if (crossFade) {
            transition(DrawableTransitionOptions.withCrossFade())
        }
    }

    private fun RequestBuilder<Drawable>.addPlaceholder(context: Context, placeholderRes: Int) = apply {
        // Zero or negative means no placeholder. For example, addPlaceholder(context, 0) leaves
        // the builder unchanged.
        if (placeholderRes > 0) {
            val builder: RequestBuilder<Drawable> = Glide.with(context)
                .load(placeholderRes)
                .apply(RequestOptions().centerCrop())
            // The placeholder is loaded as a thumbnail request, center-cropped, and shows until
            // the main image arrives.
            thumbnail(builder)
        }
    }

    private fun RequestBuilder<Drawable>.addPlaceholder(view: View, placeholderRes: Int) = apply {
        // Same rule as the Context variant: only positive resource ids add a thumbnail.
        if (placeholderRes > 0) {
            val builder: RequestBuilder<Drawable> = Glide.with(view)
                .load(placeholderRes)
                .apply(RequestOptions().centerCrop())
            thumbnail(builder)
        }
    }

    private fun addError(options: RequestOptions, errorRes: Int): RequestOptions = options.apply {
        // Only positive ids set an error drawable, so 0 means "no error image".
        if (errorRes > 0) {
            error(errorRes)
        }
    }
}

/**
 * Lets the caller choose the model, for example load(url), and then applies ALL disk caching. That
 * default is in place before any PhotoRequest option runs, so cacheStrategy can still override it.
 */
private fun RequestManager.execute(load: (RequestManager) -> RequestBuilder<Drawable>): RequestBuilder<Drawable> {
    val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    return load(this).apply(options)
}
