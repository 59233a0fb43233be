/*
 * Builds the photo-frame and user-circle nodes from already loaded renderables with fixed scale
 * and position values. ArCreator places them under the anchor.
 */
package pl.norririo.library.oldPhotoLibrary.ar

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import pl.norririo.library.oldPhotoLibrary.ar.node.PhotoFrame
import pl.norririo.library.oldPhotoLibrary.ar.node.UserCircle

internal class Creator {

    companion object {
        const val photoDefaultScale = 30f
    }

    fun createPhotoFrame(
        photoRenderable: ViewRenderable
    ): PhotoFrame {
        val scale = Vector3(photoDefaultScale, photoDefaultScale, photoDefaultScale)
        // The frame sits 10 units below and 20 along -z from its parent, so the parent's rotation
        // swings it around the anchor.
        val localPosition = Vector3(0f, -10f, -20f)
        return PhotoFrame(
            renderable = photoRenderable,
            scale = scale,
            position = localPosition
        )
    }

    fun createUserCircle(userCircleRenderable: ModelRenderable): UserCircle {
        val localPosition = Vector3(1.5f, 1.5f, 1.5f)
        return UserCircle(userCircleRenderable, localPosition)
    }
}
