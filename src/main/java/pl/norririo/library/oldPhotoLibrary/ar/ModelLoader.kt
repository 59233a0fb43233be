/*
 * Builds the photo's view renderable from photo_layout and the user circle model at the same time,
 * then joins them into a SceneRenderable that is passed to the callback.
 */
package pl.norririo.library.oldPhotoLibrary.ar

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import pl.norririo.library.beacon_audio_manager_library.R
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.photoUtilsLibrary.loadInto

/**
 * Loads the renderables of the old photo's scene and hands them on once both are ready.
 */
internal object ModelLoader {

    private const val USER_CIRCLE_MODEL = "user_circle.sfb"

    fun loadModels(context: Context, oldPhoto: OldPhoto, onLoaded: (SceneRenderable) -> Unit) {
        val photoFuture = ViewRenderable.builder().setView(context, R.layout.photo_layout).build()
        val circleFuture = ModelRenderable.builder().setSource(context, Uri.parse(USER_CIRCLE_MODEL)).build()
        // thenCombine runs only after both futures complete normally; if either one fails, neither
        // this block nor onLoaded runs.
        photoFuture.thenCombine(circleFuture) { photo: ViewRenderable, circle: ModelRenderable ->
            photo.isShadowCaster = false
            // The photo layout's root must be an ImageView for this cast to succeed.
            oldPhoto.photo.loadInto(photo.view as ImageView)
            SceneRenderable(photo, circle)
        }.thenAccept(onLoaded)
    }
}
