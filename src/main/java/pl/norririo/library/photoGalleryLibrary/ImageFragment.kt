/*
 * Shows one photo page. newInstance stores the photo, title and author in the fragment arguments,
 * and onViewCreated reads them back, fills the title and author views and loads the photo into the
 * image view. The progress view is hidden once loading ends, whether it succeeds or fails.
 */
package pl.norririo.library.photoGalleryLibrary

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import pl.norririo.library.photoUtilsLibrary.PhotoListener
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photo_gallery_library.R
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean

/** One page of the gallery: the photo, zoomable, with its title and author. */
internal class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.photo_gallery_image_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, which newInstance always sets.
        val arguments = requireArguments()
        // A missing title or author becomes an empty string.
        val title = arguments.getString(ARG_TITLE).orEmpty()
        val author = arguments.getString(ARG_AUTHOR).orEmpty()
        ViewCompat.requireViewById<TextView>(view, R.id.title).apply {
            text = title
            setVisibilityBoolean(title.isNotEmpty())
        }
        ViewCompat.requireViewById<TextView>(view, R.id.author).apply {
            text = author
            setVisibilityBoolean(author.isNotEmpty())
        }
        val progress = ViewCompat.requireViewById<View>(view, R.id.progress)
        // Without a photo, nothing is loaded and the progress view is left as it is.
        val photo = arguments.getPhoto() ?: return
        photo.load(requireContext())
            .addListener(object : PhotoListener {
                override fun onLoadingSuccess(bitmap: Bitmap) {
                    progress.hideView()
                }

                // A failure ends loading too, so it is handled like success here.
                override fun onLoadingFailed(throwable: Throwable) {
                    progress.hideView()
                }
            })
            .loadInto(ViewCompat.requireViewById<ImageView>(view, R.id.image_view))
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_AUTHOR = "ARG_AUTHOR"

        /**
         * Takes author before title, while PhotoItem takes title before author.
         */
        fun newInstance(photo: Photo, author: String, title: String): ImageFragment =
            ImageFragment().apply {
                arguments = Bundle().apply {
                    // Title and author are stored twice: inside the PhotoItem and as separate
                    // strings, and onViewCreated reads the separate strings.
                    putPhotoItem(PhotoItem(photo, title, author))
                    putString(ARG_TITLE, title)
                    putString(ARG_AUTHOR, author)
                }
            }
    }
}
