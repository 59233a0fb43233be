/*
 * Sceneform node named photoFrame that shows the given renderable at a world-space scale.
 */
package pl.norririo.library.oldPhotoLibrary.ar.node

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable

class PhotoFrame(renderable: Renderable?,
                 scale: Vector3,
                 position: Vector3) : Node() {

    init {
        name = "photoFrame"
        this.renderable = renderable
        worldScale = scale
        // The position is local, so the frame sits relative to whatever parent node it is attached
        // to.
        localPosition = position
    }
}
