package pl.norririo.library.oldPhotoLibrary.ar

import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable

/**
 * The loaded pieces of the scene: the photo and the circle marking where the user stands.
 */
internal class SceneRenderable(
    val photoFrame: ViewRenderable,
    val userCircle: ModelRenderable
)
