/*
 * Builds a Sceneform node named "coin" that sets its renderable, world scale and local position
 * when it is created, then makes ObjectAnimators that target the node itself. These are a looping
 * spin about the Y axis and one-shot linear moves between two local positions. The animators are
 * returned without being started, so the caller must start them. Each one sets auto-cancel, so
 * starting another animator for the same property on this node cancels the one that is running.
 */
package pl.norririo.framework.quest_ar_framework.node

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.math.Vector3Evaluator
import com.google.ar.sceneform.rendering.Renderable

/**
 * A [Coin] is defined with its local position. Its animators use a [LinearInterpolator].
 *
 * [localPosition] - Defining the local position.
 */
class Coin(renderable: Renderable?, scale: Vector3, position: Vector3) : Node() {

    init {
        name = "coin"
        this.renderable = renderable
        worldScale = scale
        localPosition = position
    }

    /**
     * Generates a [ObjectAnimator] which is animating its angle.
     */
    fun createRotation(): ObjectAnimator {
        // Keyframes are spaced every 90 degrees rather than only 0 and 360, because those two
        // quaternions are the same orientation and interpolating between them alone could give no
        // visible turn.
        val orientation1 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 0f)
        val orientation2 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 90f)
        val orientation3 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 180f)
        val orientation4 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 270f)
        val orientation5 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 360f)

        return ObjectAnimator().apply {
            setObjectValues(orientation1, orientation2, orientation3, orientation4, orientation5)

            // The animator finds setLocalRotation on the target node through this property name.
            setPropertyName("localRotation")

            setEvaluator(QuaternionEvaluator())
            interpolator = LinearInterpolator()

            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            setAutoCancel(true)

            setTarget(this@Coin)
            // This gives one full turn every 5000 ms, which with the linear interpolator is a
            // steady 72 degrees per second.
            duration = 5000L
        }
    }

    /**
     * Rising takes 3000 ms and falling (below) takes 1000 ms, so the coin drops three times faster
     * over the same distance.
     */
    fun animateUp(startPosition: Vector3, endPosition: Vector3) =
        moveAnimation(startPosition, endPosition, 3000)

    fun animateDown(startPosition: Vector3, endPosition: Vector3) =
        moveAnimation(startPosition, endPosition, 1000)

    private fun moveAnimation(
        startPosition: Vector3,
        endPosition: Vector3,
        duration: Int
    ): ObjectAnimator {
        return ObjectAnimator().apply {
            // Positions are local to the parent node, matching the localPosition property.
            setObjectValues(startPosition, endPosition)

            setPropertyName("localPosition")

            setEvaluator(Vector3Evaluator())
            interpolator = LinearInterpolator()

            setAutoCancel(true)

            setTarget(this@Coin)
            setDuration(duration.toLong())
        }
    }
}
