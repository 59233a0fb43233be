/*
 * Sceneform node named userCircle that shows the given renderable at a world-space scale.
 */
package pl.norririo.library.oldPhotoLibrary.ar.node

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable

class UserCircle(renderable: Renderable?,
                 scale: Vector3,
                 position: Vector3 = Vector3(0F, 0F, 0F)) : Node() {

    init {
        name = "userCircle"
        this.renderable = renderable
        worldScale = scale
        // Unlike PhotoFrame, the position is set in world coordinates, and it defaults to the
        // world origin.
        worldPosition = position
    }
}
