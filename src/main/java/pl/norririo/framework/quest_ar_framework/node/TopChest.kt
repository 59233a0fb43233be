package pl.norririo.framework.quest_ar_framework.node

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable

/**
 * The top chest node has its position defined from the local chest node.
 */
class TopChest(renderable: Renderable?, scale: Vector3, position: Vector3) : Node() {

    init {
        name = "chestTop"
        this.renderable = renderable
        worldScale = scale
        localPosition = position
    }
}
