/*
 * Loads remote images for the app through Glide, using the application context. Public picture and
 * icon methods build a URL from an id, and usually an ImageSize, through UrlProvider, then pass it
 * to load. load builds one request, may add a placeholder thumbnail and a cross-fade, and applies
 * either the caller's options or one of two default option sets that every call on the instance
 * shares. The other helpers either block on a Glide future or wrap Glide in RxJava Singles. As a
 * LifecycleObserver, the class keeps weak references to registered contexts and drops one when its
 * owner stops.
 */
package pl.norririo.framework.core_treespot_framework.imageManager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * An errorDrawable of -1 means none was given, so photo loads show placeholderDrawable on failure
 * as well.
 */
class ImageManager(val placeholderDrawable: Int, errorDrawable: Int = -1) : LifecycleObserver {

    /**
     * These are the default options for photos, cropped to fill the view and disk-cached. For
     * example, errorDrawable 7 gives error(7), while the default -1 gives
     * error(placeholderDrawable).
     */
    private val options = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(if (errorDrawable != -1) errorDrawable else placeholderDrawable)

    /**
     * These are the default options for icons. They fit the whole image inside the view and set no
     * error drawable.
     */
    private val iconOptions = RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    /**
     * When requestOptions is non-null, the default options are not applied at all, so the caller's
     * set must carry its own crop and cache settings.
     */
    fun load(url: String, showPlaceholder: Boolean, view: ImageView, withFadeAnimation: Boolean, requestOptions: RequestOptions? = null) {

        var glide = Glide.with(TreespotApplication.application)
            .load(url)

        // The thumbnail is the local placeholder resource, center-cropped, and it shows until the
        // URL image arrives.
        if (showPlaceholder) {
            val thumb = Glide.with(TreespotApplication.application)
                .load(placeholderDrawable)
                .apply(RequestOptions().centerCrop())

            glide = glide.thumbnail(thumb)
        }

        if (withFadeAnimation) {
            glide = glide.transition(DrawableTransitionOptions.withCrossFade())
        }
        // The options are applied after the thumbnail and transition have been added to the
        // request.
        glide = glide.apply(requestOptions ?: options)
        // Glide binds the request to the view and replaces any earlier request on that same view.
        glide.into(view)
    }

    /**
     * This blocks the calling thread until the bitmap is decoded. Note that height comes before
     * width here, but submit takes width first. With the SIZE_ORIGINAL defaults, the image decodes
     * at its source size.
     */
    fun loadBitmap(url: String, requestOptions: RequestOptions? = null, height: Int = Target.SIZE_ORIGINAL, width: Int = Target.SIZE_ORIGINAL): Bitmap? {
        return try {
            Glide.with(TreespotApplication.application)
                .asBitmap()
                .load(url)
                .apply(requestOptions ?: iconOptions)
                .submit(width, height)
                .get()
        } catch (e: Exception) {
            // An interrupted wait or a failed load returns null, and any other exception is
            // rethrown to the caller.
            when (e) {
                is InterruptedException, is ExecutionException -> null
                else -> throw e
            }
        }
    }

    private fun loadImage(
        url: String,
        showThumb: Boolean,
        view: ImageView,
        withFadeAnimation: Boolean,
        requestOptions: RequestOptions?
    ) {
        // Photo loads fall back to the cropped defaults.
        load(url, showThumb, view, withFadeAnimation, requestOptions ?: options)
    }

    /**
     * Icons never get a thumbnail and default to the fit-center options.
     */
    private fun loadIcon(url: String, view: ImageView, withFadeAnimation: Boolean, requestOptions: RequestOptions?) {
        load(url, false, view, withFadeAnimation, requestOptions ?: iconOptions)
    }

    fun loadCategoryMarker(categoryId: Int, size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize, requestOptions: RequestOptions? = null): Bitmap? {
        // This is the blocking bitmap variant. Because it passes no options when requestOptions is
        // null, loadBitmap falls back to iconOptions.
        return loadBitmap(UrlProvider.getCategoryMarkerUrl(categoryId, size), requestOptions = requestOptions)
    }

    fun loadQuestPicture(imageId: Int, view: ImageView, size: ImageSize = TreespotApplication.settings.photoSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getQuestPictureUrl(imageId, size)
        // Quest pictures always show the placeholder thumbnail.
        loadImage(url, true, view, withFadeAnimation, requestOptions)
    }

    /**
     * Unlike loadQuestPicture, the size here defaults to MEDIUM rather than to the settings.
     */
    fun loadQuestGamePicture(imageId: Int, view: ImageView, size: ImageSize = ImageSize.MEDIUM, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getQuestGamePictureUrl(imageId, size)
        loadImage(url, true, view, withFadeAnimation, requestOptions)
    }

    fun loadQuestLevelPicture(imageId: Int, view: ImageView, size: ImageSize = ImageSize.MEDIUM, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getQuestLevelPictureUrl(imageId, size)
        loadImage(url, true, view, withFadeAnimation, requestOptions)
    }

    fun loadItemPicture(
        imageId: Int,
        view: ImageView,
        size: ImageSize = TreespotApplication.settings.photoSize,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null,
        showThumb: Boolean = true
    ) {
        // The item URL depends on both the id and the requested size.
        val url = UrlProvider.getItemPictureUrl(imageId, size)
        println("LOADING PICTURE " + url)
        loadImage(url, showThumb, view, withFadeAnimation, requestOptions)
    }

    fun loadAdvertisePicture(
        advertiseId: Int,
        view: ImageView,
        withFadeAnimation: Boolean = true,
        requestOptions: RequestOptions? = null,
        showThumb: Boolean = true
    ) {
        // The advertise URL is built from the id alone.
        val url = UrlProvider.getAdvertisePictureUrl(advertiseId)
        loadImage(url, showThumb, view, withFadeAnimation, requestOptions)
    }

    /**
     * This overload draws the marker into a view instead of returning a bitmap.
     */
    fun loadCategoryMarker(categoryId: Int, view: ImageView, size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getCategoryMarkerUrl(categoryId, size)
        loadIcon(url, view, withFadeAnimation, requestOptions)
    }

    fun loadCategoryIcon(categoryId: Int, view: ImageView?, size: ImageSize = TreespotApplication.settings.defaultCategoryIconSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getCategoryIconUrl(categoryId, size)
        // A null view means nothing is loaded, although the URL is still built.
        view?.let { loadIcon(url, it, withFadeAnimation, requestOptions) }
    }

    fun loadNewsCategoryIcon(categoryId: Int, view: ImageView?, size: ImageSize = ImageSize.SMALL, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null) {
        val url = UrlProvider.getNewsCategoryIconUrl(categoryId)
        view?.let { loadIcon(url, it, withFadeAnimation, requestOptions) }
    }

    /**
     * Weak references keep this list from holding registered contexts alive.
     */
    private val contextList = mutableListOf<WeakReference<Context>>()

    /**
     * The context must be a LifecycleOwner, or the cast throws ClassCastException. Registering the
     * same context twice adds two entries.
     */
    fun register(context: Context) {
        (context as LifecycleOwner).lifecycle.addObserver(this)
        contextList.add(WeakReference(context))
        println("REGISTERING $context listSize ${contextList.size}")
    }

    /**
     * This is called on ON_STOP. Only the first entry whose context equals the owner is removed,
     * and the observer stays attached to that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister(lifeCycleOwner: LifecycleOwner) {
        contextList.find { it.get() as LifecycleOwner == lifeCycleOwner }?.let { contextList.remove(it) }
        println("UNREGISTERING $lifeCycleOwner listSize ${contextList.size}")
    }

    suspend fun downloadToCache(url: String): Boolean {
        return try {
            // get() blocks until the file is in Glide's cache. Every exception is printed and
            // reported as false.
            Glide.with(TreespotApplication.application).downloadOnly().load(url).submit().get()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * onlyRetrieveFromCache makes the load fail instead of using the network. An uncached URL
     * therefore surfaces from get() as ExecutionException and yields false.
     */
    fun isInCache(url: String) : Boolean {
        return try {
            Glide.with(TreespotApplication.application)
                .asFile()
                .load(url)
                .onlyRetrieveFromCache(true)
                .submit(0, 0)
                .get()
            true
        }
        catch (e: ExecutionException) {
            false
        }
    }

    /**
     * The emitter runs on the io scheduler and waits for a 500 by 500 download. It emits the URL
     * after the wait, even if the wait was interrupted.
     */
    fun downloadOnly(url: String) = Single.create<String>{
        val target: FutureTarget<File> = Glide.with(TreespotApplication.application)
            .load(url)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .downloadOnly(500, 500)
        try {
            target.get()
        }
        catch (e: InterruptedException) {
            e.printStackTrace()
        }
        it.onSuccess(url)
    }.subscribeOn(Schedulers.io())

    /**
     * The bitmap is delivered through a CustomTarget. On failure, tryOnError delivers the error
     * only if the subscriber has not already been disposed.
     */
    fun download(url: String) = Single.create<Bitmap> {
            Glide.with(TreespotApplication.application)
                .asBitmap()
                .load(url).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        it.onSuccess(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        it.tryOnError(Exception("Image load failed: $url"))
                    }
                })
    }
}
