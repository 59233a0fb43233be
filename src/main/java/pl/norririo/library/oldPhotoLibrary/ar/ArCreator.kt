/*
 * Places an old photo in the AR scene once ARCore finds a surface under the screen centre. create
 * reports FindSurface, loads the models, then registers a per-frame update listener that hit-tests
 * the screen centre. On the first hit inside a detected plane it anchors there and stops plane
 * rendering. It then reads the compass asynchronously and turns the photo frame toward the bearing
 * from the user's position to the photo's position. The listener removes itself after that first
 * anchor, so placement happens once per create call.
 */
package pl.norririo.library.oldPhotoLibrary.ar

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.ArFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto

internal class ArCreator(
    private val arFragment: ArFragment,
    private val context: Context,
    private val oldPhoto: OldPhoto,
    private val view: View,
) {

    /**
     * Read only in renderScene, after the compass callback, and passed on as a plain Float, so
     * changes after that point do not reach the placed photo.
     */
    var phoneRotation = 0f

    fun create(renderingState: (RenderingState) -> Unit) {
        renderingState(RenderingState.FindSurface)
        val arSceneView = arFragment.arSceneView
        ModelLoader.loadModels(context, oldPhoto) { scene ->
            lateinit var updateListener: Scene.OnUpdateListener
            updateListener = Scene.OnUpdateListener {
                val frame = arFragment.arSceneView.arFrame
                // Stays null until the camera is tracking and a plane is hit, so the listener
                // keeps retrying on every frame until then.
                val anchor = tryToPlaceScene(screenCenter, frame)
                if (anchor != null) {
                    calculateSceneAngleAndRender(arSceneView, anchor, scene)
                    val view = scene.photoFrame.view
                    renderingState(RenderingState.PhotoRendered(view))
                    onRenderFinished(arSceneView)
                    arFragment.arSceneView.scene.removeOnUpdateListener(updateListener)
                }
            }
            arFragment.arSceneView.scene.addOnUpdateListener(updateListener)
        }
    }

    private val screenCenter: Point
        get() {
            // With no fragment view yet, the hit test falls back to the top-left corner (0, 0).
            val vw = arFragment.view ?: return Point(0, 0)
            return Point(vw.width / 2, vw.height / 2)
        }

    /**
     * Hides the plane overlay and asks ARCore to stop plane detection once the photo has been
     * placed.
     */
    private fun onRenderFinished(arSceneView: ArSceneView) {
        arSceneView.planeRenderer.isVisible = false
        arSceneView.session?.config?.planeFindingMode = Config.PlaneFindingMode.DISABLED
    }

    private fun tryToPlaceScene(centerPoint: Point, frame: Frame?): Anchor? {
        if (frame != null && frame.camera.trackingState == TrackingState.TRACKING) {
            val hitList = frame.hitTest(centerPoint.x.toFloat(), centerPoint.y.toFloat())
            for (hit in hitList) {
                val trackable = hit.trackable
                // isPoseInPolygon skips hits on the plane's infinite extension outside its
                // detected boundary.
                if (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose)) {
                    return hit.createAnchor()
                }
            }
        }
        return null
    }

    private fun calculateSceneAngleAndRender(
        arSceneView: ArSceneView,
        anchor: Anchor,
        renderables: SceneRenderable
    ) {
        val anchorNode = AnchorNode(anchor)
        anchorNode.parent = arSceneView.scene
        val coroutineScope = arFragment.viewLifecycleOwner.lifecycleScope
        // The anchor node is already in the scene but stays empty until the compass callback adds
        // the nodes.
        CompassListener(context, coroutineScope).loadCompassAngle { compass ->
            renderScene(compass.toFloat(), anchorNode, renderables)
        }
    }

    private fun renderScene(
        compassAngle: Float,
        anchorNode: AnchorNode,
        renderables: SceneRenderable
    ) {
        val photoPlace = oldPhoto.photoPosition
        val photoAnglePosition = LatLngAlt.create(oldPhoto.userPosition.latitude, oldPhoto.userPosition.longitude)
            .angleToCoordinate(LatLngAlt.create(photoPlace.latitude, photoPlace.longitude))

        // Both branches equal bearing minus compass, for example compass 30 and bearing 90 give
        // 60, and compass 100 and bearing 90 give -10.
        val angle = if (compassAngle < photoAnglePosition) {
            photoAnglePosition - compassAngle
        } else {
            -(compassAngle - photoAnglePosition)
        }
        val creator = Creator()
        val photoFrame = creator.createPhotoFrame(renderables.photoFrame)
        val userCircle = creator.createUserCircle(renderables.userCircle)
        val bindingNode = Node()
        bindingNode.addChild(photoFrame)
        // Rotates about the vertical y axis, in degrees, so the photo's offset inside bindingNode
        // points along the bearing.
        bindingNode.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -angle.toFloat())
        PhotoGestureListener(context, view, -angle.toFloat()).addGestures(bindingNode, photoFrame, phoneRotation)
        // The user circle hangs directly on the anchor, so it gets neither the bearing rotation
        // nor the gestures.
        anchorNode.addChild(userCircle)
        anchorNode.addChild(bindingNode)
    }
}
