/*
 * Displays photo items in a swipeable pager, keeping the list and current page in an
 * activity-scoped view model so they survive recreation. Photos passed to load wait until the view
 * exists, then go to the view model's items. Observing those items rebuilds the adapter and
 * restores the stored page. The start page comes from the arguments only on first creation.
 */
package pl.norririo.library.photoGalleryLibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import pl.norririo.library.photo_gallery_library.R

class PhotoGallery : Fragment() {

    /**
     * An action queued by postOnViewReady until onViewCreated runs it.
     */
    internal interface OnRunnable {
        fun run()
    }

    private var viewReady: Boolean = false
    private var adapter: PhotoGalleryAdapter? = null
    /**
     * Scoped to the host activity, so fragments of that activity share the same items and index.
     */
    val galleryViewModel: PhotoGalleryViewModel by lazy {
        ViewModelProviders.of(requireActivity())[PhotoGalleryViewModel::class.java]
    }
    private val onRunnables = ArrayList<OnRunnable>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photo_gallery_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null){
            galleryViewModel.index = arguments?.getInt(PhotoGalleryBuilder.INDEX) ?: 0
        }
        viewReady = true

        // Each new list replaces the adapter, and null lists are ignored.
        galleryViewModel.getItems().observe(viewLifecycleOwner, Observer { photos ->
            if (photos != null)
            preparePager(view, photos)
        })

        viewReady = true
        // Runs loads requested before the view existed, in request order, then empties the queue
        // so none runs twice.
        onRunnables.forEach { it.run() }
        onRunnables.clear()
    }

    private fun preparePager(view: View, items: List<PhotoItem>) {
        adapter = PhotoGalleryAdapter(childFragmentManager, items)
        view.findViewById<ExtendedViewPager>(R.id.view_pager).let {
            it.adapter = adapter
            // Clamps the stored index, so index 7 with 5 items shows page 4.
            it.currentItem = validateCurrentPosition(items.size, galleryViewModel.index)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored in the view model rather than outState, and falls back to 0 when there is no
        // view.
        galleryViewModel.index = view?.findViewById<ExtendedViewPager>(R.id.view_pager)?.currentItem ?: 0
    }

    fun load(photos: List<PhotoItem>) {
        postOnViewReady(object : OnRunnable {
            override fun run() {
                if (photos.size < galleryViewModel.index && galleryViewModel.index == 0) {
                    galleryViewModel.index = 0
                }
                // Setting the value fires the observer, which rebuilds the pager.
                galleryViewModel.getItems().value = photos
            }
        })
    }

    private fun postOnViewReady(onRunnable: OnRunnable) {
        if (!viewReady) {
            onRunnables.add(onRunnable)
        } else {
            onRunnable.run()
        }
    }

    private fun validateCurrentPosition(itemsSize: Int, position: Int): Int {
        // Clamps only from above, so zero items gives -1.
        return if (position > itemsSize - 1) {
            itemsSize - 1
        } else {
            position
        }
    }

}
