/*
 * Builds the Sceneform nodes for a chest scene: a coin view that starts spinning at once, plus a
 * lid and base scaled by ChestProperties.scale. Tapping the lid calls startAnimation. That call
 * rotates a given node about the X axis to open or close it, moves the coin up or down, and plays
 * a matching sound. isOpen flips on every started toggle. isAnimationRunning is set from the coin
 * animator's listener and makes the lid ignore taps while the coin is moving.
 */
package pl.norririo.framework.quest_ar_framework.helpers

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import pl.norririo.framework.quest_ar_framework.R
import pl.norririo.framework.quest_ar_framework.node.BottomChest
import pl.norririo.framework.quest_ar_framework.node.Coin
import pl.norririo.framework.quest_ar_framework.node.TopChest

class Creator {
    /**
     * When false the next toggle opens; when true it closes. Flipped at the end of each
     * startAnimation call.
     */
    private var isOpen = false
    /**
     * True between the coin animator's start and end callbacks; the lid tap listener returns early
     * while it is set.
     */
    private var isAnimationRunning = false

    /**
     * Places the coin at 70% scale at (0, 0.05, 0.18), the same point startAnimation uses as the
     * lowered coin position, and starts its rotation before returning.
     */
    fun createCoin(coinRenderable: ViewRenderable): Coin {
        val scale = Vector3(0.7f, 0.7f, 0.7f)
        val coin = Coin(
            coinRenderable, scale, Vector3(
                0f,
                0.05f, 0.18f
            )
        )
        val rotationAnimation = coin.createRotation()
        rotationAnimation.start()
        return coin
    }


    /**
     * Returns the lid first and the base second, both scaled by ChestProperties.scale as read at
     * call time, at z 0.15 and z 0.3. Each tap rotates the passed topChestNode and moves the
     * passed coin.
     */
    fun createChest(
        context: Context,
        coin: Coin,
        chestTopRenderable: ModelRenderable?,
        chestBottomRenderable: ModelRenderable?,
        topChestNode: Node
    ): List<Node> {
        val scale = ChestProperties.scale
        val topChest = TopChest(
            chestTopRenderable,
            Vector3(scale, scale, scale),
            Vector3(
                0f,
                0f, 0.15f
            )
        )

        // Tapping the lid toggles it, but only once the previous animation has finished
        topChest.setOnTapListener { _: HitTestResult?, _: MotionEvent? ->
            if (isAnimationRunning) {
                return@setOnTapListener
            }
            startAnimation(context, coin, topChestNode)
        }
        val bottomChest = BottomChest(
            chestBottomRenderable,
            Vector3(scale, scale, scale),
            Vector3(
                0f,
                0f, 0.3f
            )
        )
        val nodes: MutableList<Node> = ArrayList()
        nodes.add(topChest)
        nodes.add(bottomChest)
        return nodes
    }


    /**
     * Chooses direction from isOpen. Opening rotates the target to -90 degrees over 2000 ms, lifts
     * the coin from y 0.05 to 0.4 and plays chest_open. Closing rotates back to 0 over 1500 ms,
     * lowers the coin and plays chest_close.
     */
    private fun startAnimation(
        context: Context,
        coin: Coin,
        topChestNode: Node
    ) {
        val objectAnimator: ObjectAnimator
        val positionStart = Vector3(
            0f,
            0.05f, 0.18f
        )
        val positionEnd = Vector3(
            0f,
            0.4f, 0.18f
        )
        if (!isOpen) {
            objectAnimator = createOpenAnimator()
        } else {
            objectAnimator = createCloseAnimation()
        }
        val objectAnimimator1: ObjectAnimator
        if (!isOpen) {
            objectAnimimator1 = coin.animateUp(positionStart, positionEnd)
        } else {
            objectAnimimator1 = coin.animateDown(positionEnd, positionStart)
        }
        if (!isOpen) {
            val openMediaPlayer = MediaPlayer.create(context, R.raw.chest_open)
            openMediaPlayer.start()
        } else {
            val closeMediaPlayer = MediaPlayer.create(context, R.raw.chest_close)
            closeMediaPlayer.start()
        }
        // The companion factories build animators with no target, so the lid animator only gets
        // its node here, before start().
        objectAnimator.setTarget(topChestNode)
        objectAnimator.start()
        // The listener is attached before start() so onAnimationStart sets the busy flag; the lid
        // animator has no listener, so the guard follows only the coin's movement.
        objectAnimimator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimationRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimationRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        objectAnimimator1.start()
        // Flipped right after starting, so the next accepted tap runs the opposite direction.
        isOpen = !isOpen
    }

    companion object {
        fun createOpenAnimator(): ObjectAnimator {
            val endValue = -90f;
            val duration = 2000;
            return createChestAnimator(endValue, duration)
        }


        fun createCloseAnimation(): ObjectAnimator {
            val endValue = 0f;
            val duration = 1500;
            return createChestAnimator(endValue, duration)
        }

        /**
         * With a single end quaternion, ObjectAnimator takes the start value from the target's
         * current localRotation and blends linearly through QuaternionEvaluator. For example,
         * closing from -90 ends at the 0-degree rotation. autoCancel stops any running animator on
         * the same target and property.
         */
        private fun createChestAnimator(
            endValue: Float,
            duration: Int
        ): ObjectAnimator {
            val vector = Vector3(1f, 0f, 0f)

            val objectAnimation = arrayOf<Any>(
                Quaternion.axisAngle(vector, endValue)
            )
            val animator = ObjectAnimator()
            animator.setObjectValues(*objectAnimation)
            animator.setPropertyName("localRotation")
            animator.setEvaluator(QuaternionEvaluator())
            animator.setInterpolator(LinearInterpolator())
            animator.setAutoCancel(true)
            animator.setDuration(duration.toLong())
            return animator
        }
    }
}
