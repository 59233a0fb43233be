/*
 * Adapts the engine's MoveGestureListener to Mapbox's OnMoveListener by forwarding the begin, move
 * and end callbacks one to one.
 */
package pl.norririo.mapboxEngine

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.gestures.OnMoveListener
import pl.norririo.mapEngine.listeners.MoveGestureListener

class MapboxMapEngineAddOnMoveGestureListenerClosure internal constructor(
    private val onMoveGestureListener: MoveGestureListener
) : OnMoveListener {
    override fun onMove(detector: MoveGestureDetector): Boolean {
        onMoveGestureListener.onMove()
        // Returning false leaves the move unconsumed, so the map still pans as usual.
        return false
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        onMoveGestureListener.onGestureEnd()
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        onMoveGestureListener.onGestureStart()
    }
}
