/*
 * Rotation gesture listener that passes its engine to the controller's onRotationChanged on every
 * rotate step and once more when the gesture ends.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.listeners.RotateGestureListener

class NavigationMapControllerPrepareMapButtonClosure6x1(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>
) : RotateGestureListener {
    /**
     * Nothing is done at gesture start; only rotate steps and the gesture end reach the
     * controller.
     */
    override fun onGestureStart() {}

    override fun onRotate() {
        controller.onRotationChanged(engine)

    }

    override fun onGestureEnd() {
        controller.onRotationChanged(engine)

    }

}
