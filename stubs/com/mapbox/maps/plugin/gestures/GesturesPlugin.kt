// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-gestures, not served): the gestures plugin of a
// MapView. It keeps the settings and listeners the app hands it and turns a tap into a map click and a long press
// into a long map click; it recognises no move, zoom or rotate gesture and draws nothing.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.hypot

fun interface OnMapClickListener {
    /**
     * @return true when the click is consumed and goes to no further listener
     */
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    /**
     * @return true when the long click is consumed and goes to no further listener
     */
    fun onMapLongClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)

    fun onMove(detector: MoveGestureDetector): Boolean

    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnRotateListener {
    fun onRotateBegin(detector: RotateGestureDetector)

    fun onRotate(detector: RotateGestureDetector)

    fun onRotateEnd(detector: RotateGestureDetector)
}

/**
 * Which gestures the map reacts to.
 */
class GesturesSettings internal constructor() {
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var pitchEnabled = true
    var scrollEnabled = true
    var rotateEnabled = true
}

class GesturesPlugin internal constructor(private val mapView: MapView) {

    internal val settings = GesturesSettings()
    internal val mapClickListeners = mutableListOf<OnMapClickListener>()
    internal val mapLongClickListeners = mutableListOf<OnMapLongClickListener>()
    internal val moveListeners = mutableListOf<OnMoveListener>()
    internal val rotateListeners = mutableListOf<OnRotateListener>()

    private val touchSlop = ViewConfiguration.get(mapView.context).scaledTouchSlop
    private var down: ScreenCoordinate? = null

    var rotateEnabled: Boolean
        get() = settings.rotateEnabled
        set(value) {
            settings.rotateEnabled = value
        }

    internal fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> down = ScreenCoordinate(event.x.toDouble(), event.y.toDouble())
            MotionEvent.ACTION_UP -> {
                val start = down ?: return true
                down = null
                if (hypot(event.x - start.x, event.y - start.y) <= touchSlop) {
                    val point = mapView.mapboxMap.coordinateForPixel(start)
                    // A long click fires only on lift here. The SDK fires it while the finger is
                    // still down.
                    if (event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()) {
                        mapLongClickListeners.toList().firstOrNull { it.onMapLongClick(point) }
                    } else {
                        mapClickListeners.toList().firstOrNull { it.onMapClick(point) }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> down = null
        }
        return true
    }
}

val MapView.gestures: GesturesPlugin
    get() = plugin { GesturesPlugin(this) }

/**
 * The live gesture settings of the map; changes to them take effect.
 */
fun MapboxMap.getGesturesSettings(): GesturesSettings = mapView.gestures.settings

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) {
    // Adding a listener twice keeps it twice, unlike the SDK's set.
    mapView.gestures.mapClickListeners.add(listener)
}

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) {
    mapView.gestures.mapLongClickListeners.add(listener)
}

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    mapView.gestures.moveListeners.add(listener)
}

fun MapboxMap.addOnRotateListener(listener: OnRotateListener) {
    mapView.gestures.rotateListeners.add(listener)
}
