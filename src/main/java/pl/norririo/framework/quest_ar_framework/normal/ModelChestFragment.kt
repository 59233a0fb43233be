package pl.norririo.framework.quest_ar_framework.normal

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Vector3
import java.io.File
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.quest_ar_framework.R
import pl.norririo.framework.quest_ar_framework.helpers.ChestProperties
import pl.norririo.framework.quest_ar_framework.helpers.ChestRenderable
import pl.norririo.framework.quest_ar_framework.helpers.ChestState
import pl.norririo.framework.quest_ar_framework.helpers.Creator
import pl.norririo.framework.quest_ar_framework.helpers.ModelLoader
import pl.norririo.framework.quest_ar_framework.node.BottomChest
import pl.norririo.framework.quest_ar_framework.node.Coin
import pl.norririo.framework.quest_ar_framework.node.TopChest
import pl.norririo.framework.treespot_quest_framework.extensions.getQuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate

/**
 * [ModelChestFragment] is creating a [SceneView] to load and show 3D models described in
 * [ChestProperties].
 *
 * [listener] - Provided by the attached [ParentActivityDelegate] implementation.
 *
 * [layoutId] - Needs to be set for [ArgumentProcessorFragment].
 *
 * [scale] - the scale of the chest 3D model, taken from [ChestProperties.scale].
 */
class ModelChestFragment : ArgumentProcessorFragment() {

    private val listener by ParentActivityDelegate<OnStateChangedListener>()

    override val layoutId = R.layout.fragment_model_chest

    private val sceneView by lazy { view?.findViewById<View>(R.id.chest_scene_view) as SceneView }
    private val scene by lazy { sceneView.scene }

    private var isOpen = false
    private var isAnimationRunning = false

    private val scale = ChestProperties.scale

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Load the task image and build the chest models from it.
        arguments?.getQuestTask()?.let {
            val basePath =
                TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).path
            val filename = AbstractQuestSettings.getTaskMediaFile(it)
            val path = File(basePath, filename).absolutePath
            val image = BitmapFactory.decodeFile(path)

            ModelLoader.loadModels(
                requireContext(),
                image!!
            ) { chestRenderable ->
                addNodesToScene(chestRenderable)
            }
        }
    }

    private fun addNodesToScene(chestRenderable: ChestRenderable) {
        val coin = Creator().createCoin(chestRenderable.coinRenderable).apply {
            createRotation().start()

            setOnTapListener { _, _ ->
                listener.onStateChanged(ChestState.COIN_CLICKED)
            }
        }

        // The top chest is attached to this node, which the open/close animation targets.
        val topChestNode = Node().apply {
            worldPosition = Vector3(0f, -.085f, -.8f)
        }
        val topChest: Node = TopChest(
            chestRenderable.topRenderable,
            Vector3(scale, scale, scale),
            Vector3(0f, 0f, .155f)
        ).apply {
            parent = topChestNode

            setOnTapListener { _, _ ->
                if (!isAnimationRunning) {
                    startAnimation(coin, topChestNode)
                }
            }
        }

        // The bottom chest is placed directly in world space.
        val bottomChest = BottomChest(
            chestRenderable.bottomRenderable,
            Vector3(scale, scale, scale),
            Vector3(0f, -.2f, -.49f)
        )

        // Nodes need to be added to scene to be rendered/loaded.
        scene.addChild(bottomChest)
        scene.addChild(topChestNode)

        // Core part: coin is a child of the scene and doesn't move with the chest.
        scene.addChild(coin)
    }

    private fun startAnimation(coin: Coin, topChestNode: Node) {
        val lowPosition = Vector3(0f, -0.2f, -.6f)
        val highPosition = Vector3(0f, 0.02f, -.6f)

        val chestAnimator = if (!isOpen) Creator.createOpenAnimator() else Creator.createCloseAnimation()
        val coinAnimator = if (!isOpen) {
            coin.animateUp(
                startPosition = lowPosition,
                endPosition = highPosition
            )
        } else {
            coin.animateDown(
                startPosition = highPosition,
                endPosition = lowPosition
            )
        }

        if (!isOpen) {
            MediaPlayer.create(requireContext(), R.raw.chest_open).start()
        } else {
            MediaPlayer.create(requireContext(), R.raw.chest_close).start()
        }

        // start the chest and coin animation at the same time
        chestAnimator.apply {
            target = topChestNode
            start()
        }
        coinAnimator.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {
                    // Ignore for now.
                }

                override fun onAnimationEnd(p0: Animator) {
                    isAnimationRunning = false
                }

                override fun onAnimationCancel(p0: Animator) {
                    // Ignore for now.
                }

                override fun onAnimationStart(p0: Animator) {
                    isAnimationRunning = true
                }
            })

            start()
        }

        isOpen = !isOpen
    }

    override fun onPause() {
        super.onPause()
        sceneView.pause()
    }

    override fun onResume() {
        super.onResume()
        sceneView.resume()
    }
}
