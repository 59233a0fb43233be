package pl.norririo.framework.quest_ar_framework.node

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable

/**
 * The bottom chest node is placed at a world position and rotated by -90 degrees around the x axis.
 */
class BottomChest(
    renderable: Renderable?,
    scale: Vector3,
    position: Vector3 = Vector3(0f, 0f, 0f)
) : Node() {
    init {
        name = "chestBottom"
        this.renderable = renderable
        worldScale = scale
        worldPosition = position
        worldRotation = Quaternion.axisAngle(Vector3(1f, 0f, 0f), -90f)
    }
}
