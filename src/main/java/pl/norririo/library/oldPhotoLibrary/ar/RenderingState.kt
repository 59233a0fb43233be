package pl.norririo.library.oldPhotoLibrary.ar

import android.view.View

/**
 * Progress of placing the old photo in the camera view.
 */
internal sealed class RenderingState {

    /** Looking for a surface to stand the photo on. */
    object FindSurface : RenderingState()

    /** The photo stands in the scene, shown by [view]. */
    class PhotoRendered(val view: View) : RenderingState()
}
