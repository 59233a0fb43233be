/*
 * Fragment that shows a list of Photo items in one of two ways: as a pager of ImageFragment
 * children, or, when there is exactly one photo and parallax is enabled, as a single KenBurnsView
 * animated by a RandomTransitionGenerator. Settings come from the PagerBuilder arguments on first
 * creation. On re-creation they come from the saved-instance Bundle, and the photo list comes from
 * SaveCache. Each public load overload replaces or extends the shared files list and then calls
 * the private load, which posts preparePager through postOnViewReady. preparePager sets the
 * visibility of the placeholder and counter, then takes either the parallax path or the pager
 * path, and both paths report item clicks through onItemClick with the position.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.photopager.PagerBuilder.Companion.CONTENT_DESCRIPTION
import pl.norririo.library.photopager.PagerBuilder.Companion.PARALLAX_DISABLED
import pl.norririo.library.photopager.PagerBuilder.Companion.PARALLAX_DURATION
import pl.norririo.library.photopager.PagerBuilder.Companion.PLACEHOLDER
import pl.norririo.library.photopager.PagerBuilder.Companion.SCALE_TYPE
import pl.norririo.library.photopager.PagerBuilder.Companion.ZOOM_ENABLED
import pl.norririo.library.photopager.model.SaveCache
import pl.norririo.library.photopager.parallaxLibrary.KenBurnsView
import pl.norririo.library.photopager.parallaxLibrary.RandomTransitionGenerator
import pl.norririo.library.presentationUtils.photo.Photo

class PhotoPager : ItemPager() {

    /**
     * A null value means no placeholder was configured, so handleViews leaves the no_photo image
     * as inflated.
     */
    private var placeHolderRes: Int? = null
    private var contentDescriptionRes: Int? = null
    /**
     * This is the size last passed to preparePagerLayout, and the adapter's getCount returns it,
     * so it must match files at the moment the adapter is queried.
     */
    private var photosSize = 0
    /**
     * All load overloads share this list, and it is saved to SaveCache. preparePager receives this
     * same instance, so getItem indexes into whatever the list holds when it runs.
     */
    private var files: MutableList<Photo> = ArrayList()
    private var scaleType = ImageView.ScaleType.CENTER_CROP
    private var zoomEnabled = false
    /**
     * Both views stay null until handleViews runs; before that, every ?. call on them does
     * nothing.
     */
    private var noPhoto: ImageView? = null
    private var parallaxImage: KenBurnsView? = null
    private var parallaxDuration = 10000L
    private var parallaxDisabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the saved Bundle takes precedence over the builder arguments, and the
        // photos come from SaveCache rather than from the Bundle.
        if (savedInstanceState != null) {
            files = SaveCache.getFromCache().toMutableList()
            if (savedInstanceState.containsKey(SAVED_PLACEHOLDER)) {
                placeHolderRes = savedInstanceState.getInt(SAVED_PLACEHOLDER)
            }
            if (savedInstanceState.containsKey(SAVED_CONTENT_DESCRIPTION)) {
                contentDescriptionRes = savedInstanceState.getInt(SAVED_CONTENT_DESCRIPTION)
            }
            // onSaveInstanceState always writes SAVED_SCALE_TYPE, so the non-null cast holds for a
            // Bundle saved by this class.
            scaleType = savedInstanceState.getSerializable(SAVED_SCALE_TYPE) as ImageView.ScaleType
            zoomEnabled = savedInstanceState.getBoolean(SAVED_ZOOM_ENABLED)
            parallaxDuration = savedInstanceState.getLong(SAVED_PARALLAX_DURATION)
            parallaxDisabled = savedInstanceState.getBoolean(SAVED_PARALLAX_DISABLED)
        } else {
            // Each argument is read only when its key is present, so absent keys keep the field
            // defaults, e.g. parallaxDuration stays 10000.
            if (arguments?.containsKey(PLACEHOLDER) == true) {
                placeHolderRes = arguments?.getInt(PLACEHOLDER)
            }

            if (arguments?.containsKey(CONTENT_DESCRIPTION) == true) {
                contentDescriptionRes = arguments?.getInt(CONTENT_DESCRIPTION)
            }

            if (arguments?.containsKey(SCALE_TYPE) == true) {
                // The ?: fallback covers a key that is present but holds null.
                scaleType = arguments?.getSerializable(SCALE_TYPE) as ImageView.ScaleType?
                    ?: ImageView.ScaleType.CENTER_CROP
            }

            if (arguments?.containsKey(ZOOM_ENABLED) == true) {
                zoomEnabled = arguments?.getBoolean(ZOOM_ENABLED) ?: false
            }

            if (arguments?.containsKey(PARALLAX_DURATION) == true) {
                parallaxDuration = arguments?.getLong(PARALLAX_DURATION) ?: 10000
            }

            if (arguments?.containsKey(PARALLAX_DISABLED) == true) {
                parallaxDisabled = arguments?.getBoolean(PARALLAX_DISABLED) ?: false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.photo_pager, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A stored 0 is treated as no description, so getString is never called with 0.
        contentDescriptionRes?.let { descriptionRes ->
            if (descriptionRes != 0) {
                photoPager?.contentDescription = getString(descriptionRes)
            }
        }
    }

    override fun handleViews(view: View) {
        super.handleViews(view)

        noPhoto = view.findViewById(R.id.no_photo)
        parallaxImage = view.findViewById(R.id.parallax_image)

        // The drawable is set only when a placeholder was configured.
        placeHolderRes?.let { placeHolderDrawableId ->
            noPhoto?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    placeHolderDrawableId
                )
            )
        }
    }

    /**
     * Uses only files[0]; preparePager calls this only when the size is 1. It hides the pager,
     * shows the KenBurnsView, and reports a click as position 0.
     */
    private fun prepareOnePhotoParallax(files: List<Photo>) {
        prepareParallaxTransition()
        val photo = files[0]
        parallaxImage?.let { photo.loadInto(it) }
        parallaxImage?.visibility = View.VISIBLE
        photoPager?.visibility = View.GONE
        parallaxImage?.setOnClickListener {
            onItemClick?.invoke(0)
        }
    }

    /**
     * Each time the single-photo path runs, a new generator is built with the current
     * parallaxDuration and set on the view.
     */
    private fun prepareParallaxTransition() {
        val generator = RandomTransitionGenerator(
            parallaxDuration,
            AccelerateDecelerateInterpolator()
        )
        parallaxImage?.setTransitionGenerator(generator)
    }

    private fun preparePhotosPager(files: List<Photo>) {
        parallaxImage?.visibility = View.GONE
        photoPager?.visibility = View.VISIBLE

        // A new adapter is built on every load. It takes its count from photosSize and its items
        // from the files list captured here.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager) {

            override fun getCount() = photosSize

            override fun getItem(position: Int): Fragment {
                val fragment = ImageFragment.newInstance(
                    position = position,
                    file = files[position],
                    scaleType = scaleType,
                    zoomEnabled = zoomEnabled,
                    contentDescriptionRes = this@PhotoPager.contentDescriptionRes
                )
                // The click listener is attached at ON_START because requireView throws until the
                // child's view exists; it is set again on every later start.
                fragment.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onCreated() {
                        fragment.requireView().setOnClickListener {
                            onItemClick?.invoke(position)
                        }
                    }
                })
                // The pager's placeholder is forwarded to every page it creates.
                placeHolderRes?.let { drawableRes ->
                    fragment.setPlaceholder(drawableRes)
                }
                return fragment
            }
        }

        // Both calls run after the new adapter has been assigned.
        preparePagerListener(files.size)
        prepareScroller()
    }

    private fun preparePager(files: List<Photo>) {
        preparePagerLayout(files.size)

        // The parallax path needs exactly one photo with parallax not disabled. One photo with
        // parallaxDisabled true, zero photos, or three photos all take the pager path, and zero
        // photos gives an adapter with no pages.
        if (files.size == 1 && !parallaxDisabled) {
            prepareOnePhotoParallax(files)
        } else {
            preparePhotosPager(files)
        }
    }

    override fun preparePagerLayout(size: Int) {
        super.preparePagerLayout(size)

        // This is updated before either path builds anything, so the new adapter's getCount sees
        // the current size.
        photosSize = size

        // With no photos, the placeholder is shown and the parallax view is hidden.
        if (size == 0) {
            noPhoto?.visibility = View.VISIBLE
            parallaxImage?.visibility = View.GONE
        } else {
            noPhoto?.visibility = View.GONE
        }

        // A single photo needs no counter
        if (photosSize == 1) {
            noPhoto?.visibility = View.GONE
            counterView?.visibility = View.GONE
        }
    }

    /**
     * A null array clears the list, which leads to an empty pager with the placeholder shown.
     */
    fun load(urls: Array<String>?) {
        files.clear()
        urls?.let { nonNullUrls ->
            files.addAll(nonNullUrls.map { url -> Photo.Url(url) })
        }
        load()
    }

    /**
     * Each drawable id is wrapped through Photo.Resource.from.
     */
    fun load(res: IntArray?) {
        files.clear()
        res?.let { nonNullDrawableResList ->
            files.addAll(nonNullDrawableResList.map { drawableRes -> Photo.Resource.from(drawableRes) })
        }
        load()
    }

    fun load(photos: List<Photo>) {
        files.clear()
        // The elements are copied into files, so adding to or removing from the caller's list
        // later does not change the pager.
        files.addAll(photos)
        load()
    }

    // Adds the new list to the current one
    fun addToList(photos: List<Photo>) {
        // The list is not cleared: calling this with [a, b] after loading [c] gives [c, a, b], and
        // the whole pager is rebuilt.
        files.addAll(photos)
        load()
    }

    private fun load() {
        // Reset index if it points past the loaded photos
        if (files.size < index) index = 0
        // preparePager receives the shared files list as it stands when the posted runnable runs.
        postOnViewReady(object : OnRunnable {
            override fun run() {
                preparePager(files)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The photo list is kept in SaveCache instead of the Bundle, and onCreate reads it back
        // from there.
        SaveCache.putToCache(files)
        // The nullable resources are written only when set, which matches the containsKey checks
        // in onCreate.
        placeHolderRes?.let {
            outState.putInt(SAVED_PLACEHOLDER, it)
        }
        contentDescriptionRes?.let {
            outState.putInt(SAVED_CONTENT_DESCRIPTION, it)
        }
        outState.putSerializable(SAVED_SCALE_TYPE, scaleType)
        outState.putBoolean(SAVED_ZOOM_ENABLED, zoomEnabled)
        outState.putLong(SAVED_PARALLAX_DURATION, parallaxDuration)
        outState.putBoolean(SAVED_PARALLAX_DISABLED, parallaxDisabled)
    }

    companion object {
        private const val TAG = "PhotoPager"

        /**
         * These keys differ from the PagerBuilder argument keys by the SAVED_ part after the
         * shared prefix.
         */
        private val SAVED_SCALE_TYPE = TAG + "SAVED_SCALE_TYPE"
        private val SAVED_PLACEHOLDER = TAG + "SAVED_PLACEHOLDER"
        private val SAVED_CONTENT_DESCRIPTION = TAG + "SAVED_CONTENT_DESCRIPTION"
        private val SAVED_ZOOM_ENABLED = TAG + "SAVED_ZOOM_ENABLED"
        private val SAVED_PARALLAX_DURATION = TAG + "SAVED_PARALLAX_DURATION"
        private val SAVED_PARALLAX_DISABLED = TAG + "SAVED_PARALLAX_DISABLED"
    }

}
