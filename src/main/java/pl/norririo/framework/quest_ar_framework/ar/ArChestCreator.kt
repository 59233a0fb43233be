/*
 * Places a 3D chest on the first plane found under the screen centre and reports progress through
 * the onStateChanged callback. create() must run first: it stores the scene view and scene, hides
 * plane discovery, decodes the task's media image and passes it to ModelLoader. When the
 * renderables arrive, a per-frame listener hit-tests the screen centre until a hit lands inside a
 * plane polygon. On that hit the chest nodes and coin are anchored there, plane finding is turned
 * off and CHEST_RENDERED is reported; each later coin tap reports COIN_CLICKED.
 */
package pl.norririo.framework.quest_ar_framework.ar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.ArFragment
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.quest_ar_framework.helpers.ChestRenderable
import pl.norririo.framework.quest_ar_framework.helpers.ChestState
import pl.norririo.framework.quest_ar_framework.helpers.Creator
import pl.norririo.framework.quest_ar_framework.helpers.ModelLoader
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings

internal class ArChestCreator(
    private val task: QuestTask,
    private val arFragment: ArFragment,
    val context: Context,
    private val onStateChanged: (ChestState) -> Unit
) {
    /**
     * Set only in create(); onRenderFinished and tryToPlaceChest read it, so neither may run
     * before create().
     */
    lateinit var arSceneView: ArSceneView
    /**
     * Stays null until the ModelLoader callback fires; tryToPlaceChest returns false while it is
     * null.
     */
    var chestRenderable: ChestRenderable? = null
    lateinit var scene: Scene
    var hasPlacedChest = false
    /**
     * Passed into createChest and also used as the parent of the first node it returns.
     */
    var topChestNode: Node = Node()

    fun create() {
        arSceneView = arFragment.arSceneView
        scene = arSceneView.scene
        onStateChanged(ChestState.FIND_CHEST)
        arFragment.planeDiscoveryController
            .apply {
                hide()
                setInstructionView(null)
            }
        // Detected planes are not drawn while the chest is being placed.
        arFragment.arSceneView.planeRenderer.isEnabled = false

        val filePath = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).path
        val mediaFile = AbstractQuestSettings.getTaskMediaFile(task)

        val image: Bitmap = BitmapFactory.decodeFile(File(filePath, mediaFile).absolutePath)
        ModelLoader.loadModels(context, image) {
            chestRenderable = it
            // Keeps polling each frame until the chest is placed, then unregisters itself
            var updateListener: Scene.OnUpdateListener? = null
            // The listener is held in a var declared beforehand so that its own body can remove it
            // once placement succeeds.
            updateListener = Scene.OnUpdateListener {
                val frame = arFragment.arSceneView.arFrame

                if (tryToPlaceChest(screenCenter(), frame)) {
                    onRenderFinished()
                    arFragment.arSceneView.scene.removeOnUpdateListener(updateListener)
                }
            }
            arFragment.arSceneView.scene.addOnUpdateListener(updateListener)
        }
    }

    private fun screenCenter(): Point {
        // Before the fragment's view exists, the hit test falls back to the top-left corner.
        val vw = arFragment.view ?: return Point(0, 0)
        // For example, a 1080x1920 view gives the point (540, 960).
        return Point(vw.width / 2, vw.height / 2)
    }

    private fun onRenderFinished() {
        hasPlacedChest = true
        arSceneView.planeRenderer.isVisible = false
        // The null-safe calls skip this step when there is no session.
        arSceneView.session?.config?.planeFindingMode = Config.PlaneFindingMode.DISABLED
        onStateChanged(ChestState.CHEST_RENDERED)

    }

    private fun tryToPlaceChest(point: Point, frame: Frame?): Boolean {
        val chestRenderable = chestRenderable ?: return false
        // Without camera tracking the method returns false, and the next frame tries again.
        return if (frame != null && frame.camera.trackingState == TrackingState.TRACKING) {
            for (hit in frame.hitTest(point.x.toFloat(), point.y.toFloat())) {
                val trackable = hit.trackable
                // The hit must fall inside the detected plane's boundary, not just on its extended
                // surface.
                if (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose)) {
                    // Create the Anchor.
                    val anchor: Anchor = hit.createAnchor()
                    val anchorNode = AnchorNode(anchor)
                    anchorNode.setParent(arSceneView.scene)

                    val creator = Creator()
                    val coinNode = creator.createCoin(chestRenderable.coinRenderable).apply {
                        // This fires on every tap, so COIN_CLICKED can be reported more than once.
                        setOnTapListener { _, _ ->
                            onStateChanged(ChestState.COIN_CLICKED)
                        }
                    }

                    val list = creator.createChest(
                        context = context,
                        coin = coinNode,
                        chestTopRenderable = chestRenderable.topRenderable,
                        chestBottomRenderable = chestRenderable.bottomRenderable,
                        topChestNode = topChestNode
                    )
                    // The offset is 0.12 m on y and 0.01 m on z, set before the node is attached
                    // to the anchor.
                    topChestNode.worldPosition = Vector3(0.0f, 0.12f, 0.01f)
                    // Parenting the first returned node to topChestNode makes it move with that
                    // node, while the second node is attached directly to the anchor.
                    list[0].parent = topChestNode
                    anchorNode.addChild(list[1])
                    anchorNode.addChild(topChestNode)
                    anchorNode.addChild(coinNode)

                    // The method stops at the first valid hit, so at most one chest is anchored
                    // per call.
                    return true
                }
            }

            false
        } else {
            false
        }
    }

}
