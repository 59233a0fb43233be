/*
 * Shows one photo per page inside a zoomable image view, configured by a Bundle that newInstance
 * fills. On a fresh start, onViewCreated reads position, scale type and zoom from the arguments;
 * on recreation it reads them from the state saved by onSaveInstanceState instead. The placeholder
 * has no argument key, so it comes only from setPlaceholder or from saved state. The photo itself
 * is never saved and is re-read from the arguments each time.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import pl.norririo.library.photoUtilsLibrary.getPhoto
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photoUtilsLibrary.putPhoto
import pl.norririo.library.photopager.zoomImageView.ZoomageView
import pl.norririo.library.presentationUtils.photo.Photo

class ImageFragment : Fragment() {
    private var file: Photo? = null
    private var placeholderRes: Int? = null
    private var position: Int = 0
    private var zoomEnabled: Boolean = false
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null savedInstanceState means the first creation, so only then do the arguments supply
        // these values; otherwise the saved ones win.
        if (savedInstanceState == null) {
            position = arguments?.getInt(POSITION) ?: 0
            scaleType = (arguments?.getSerializable(ARGS_SCALE_TYPE) as ImageView.ScaleType?) ?: ImageView.ScaleType.CENTER_CROP
            zoomEnabled = arguments?.getBoolean(ARGS_ZOOM) ?: false
        }
        savedInstanceState?.let {
            if (it.containsKey(SAVED_PLACEHOLDER)) {
                placeholderRes = it.getInt(SAVED_PLACEHOLDER)
            }

            if (it.containsKey(SAVED_POSITION)) {
                position = it.getInt(SAVED_POSITION)
            }

            if (it.containsKey(SAVED_SCALE_TYPE)) {
                scaleType = it.getSerializable(SAVED_SCALE_TYPE) as ImageView.ScaleType
            }

            if (it.containsKey(SAVED_ZOOM)) {
                zoomEnabled = it.getBoolean(SAVED_ZOOM)
            }
        }
        // The photo is read here on both paths because onSaveInstanceState never stores it.
        arguments?.let {
            if (it.containsKey(ARGS_MULTIMEDIA_FILE)) {
                file = it.getPhoto(ARGS_MULTIMEDIA_FILE)
            }
        }

        // With no photo, the builder comes from an empty Url so the placeholder and loadInto steps
        // below still have a builder; the transition is added only for a real photo.
        val builder = file?.load(requireContext())?.addTransition()
                ?: Photo.Url("").load(requireContext())

        // The placeholder must be set on the builder before loadInto runs to take effect.
        placeholderRes?.let {
            builder.addPlaceholder(it)
        }
        val imageView = requireView().findViewById<ZoomageView>(R.id.photo)
        // Zoom and panning share one flag, so either both are enabled or neither is.
        imageView.isZoomable = zoomEnabled
        imageView.isTranslatable = zoomEnabled
        imageView.scaleType = scaleType

        // getInt yields 0 when the key is absent. The position is shown 1-based, so position 2
        // gives the string followed by " 3".
        arguments?.getInt(ARGS_CONTENT_DESCRIPTION)?.let {
            // 0 means no content description resource was given
            if (it != 0) {
                imageView.contentDescription = "${getString(it)} ${position + 1}"
            }
        }

        builder.loadInto(imageView)
    }

    /**
     * The placeholder is written only when set, so a restore leaves it null otherwise.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        placeholderRes?.let {
            outState.putInt(SAVED_PLACEHOLDER, it)
        }

        outState.putInt(SAVED_POSITION, position)
        outState.putSerializable(SAVED_SCALE_TYPE, scaleType)
        outState.putBoolean(SAVED_ZOOM, zoomEnabled)
    }

    /**
     * Affects the current image only if called before onViewCreated. Later calls take effect only
     * after the fragment is recreated from saved state.
     */
    fun setPlaceholder(@DrawableRes noPhotoRes: Int?) {
        this.placeholderRes = noPhotoRes
    }

    /**
     * Keys are prefixed with TAG so they stay distinct from other entries in the same Bundle.
     */
    companion object {
        private val TAG = "ImageFragment"
        private val POSITION = TAG + "POSITION"
        private val ARGS_MULTIMEDIA_FILE = TAG + "ARGS_MULTIMEDIA_FILE"
        private val ARGS_ZOOM = TAG + "ARGS_ZOOM"
        private val ARGS_SCALE_TYPE = TAG + "ARGS_SCALE_TYPE"
        private val ARGS_CONTENT_DESCRIPTION = TAG + "ARGS_CONTENT_DESCRIPTION"

        private val SAVED_PLACEHOLDER = TAG + "SAVED_PLACEHOLDER"
        private val SAVED_POSITION = TAG + "SAVED_POSITION"
        private val SAVED_SCALE_TYPE = TAG + "SAVED_SCALE_TYPE"
        private val SAVED_ZOOM = TAG + "SAVED_ZOOM"

        fun newInstance(position: Int, file: Photo, scaleType: ImageView.ScaleType, zoomEnabled: Boolean, @StringRes contentDescriptionRes: Int?): ImageFragment {
            val args = Bundle()
            args.putInt(POSITION, position)
            args.putPhoto(file, ARGS_MULTIMEDIA_FILE)
            args.putBoolean(ARGS_ZOOM, zoomEnabled)
            args.putSerializable(ARGS_SCALE_TYPE, scaleType)
            // A null resource leaves the key out, so onViewCreated reads 0 and sets no
            // description.
            contentDescriptionRes?.let {
                args.putInt(ARGS_CONTENT_DESCRIPTION, it)
            }
            val fragment = ImageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
