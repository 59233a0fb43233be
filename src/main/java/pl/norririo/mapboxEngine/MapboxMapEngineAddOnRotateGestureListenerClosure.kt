/*
 * Adapts the engine's RotateGestureListener to Mapbox's OnRotateListener by forwarding the begin,
 * rotate and end callbacks one to one. None of the callbacks uses the detector argument.
 */
package pl.norririo.mapboxEngine

import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.maps.plugin.gestures.OnRotateListener
import pl.norririo.mapEngine.listeners.RotateGestureListener

class MapboxMapEngineAddOnRotateGestureListenerClosure internal constructor(
    private val onRotateGestureListener: RotateGestureListener
): OnRotateListener {
    override fun onRotate(detector: RotateGestureDetector) {
        onRotateGestureListener.onRotate()
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        onRotateGestureListener.onGestureEnd()
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {
        onRotateGestureListener.onGestureStart()
    }

}
