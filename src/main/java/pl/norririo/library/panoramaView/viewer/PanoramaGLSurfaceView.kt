/*
 * Hosts a GL panorama whose view turns with finger drags and whose marker clouds follow the
 * renderer's per-frame marker positions. Touch moves change the renderer's yaw and pitch. The
 * listener installed here marks each reported marker as shown, then passes the position on, and
 * after each frame's batch hides the clouds in the marker layout that were not reported.
 */
package pl.norririo.library.panoramaView.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import pl.norririo.library.panoramaView.model.raw.RawMarker

/** Shows a panorama with [GameRenderer]; dragging turns the view. */
@SuppressLint("ViewConstructor")
class PanoramaGLSurfaceView(
    context: Context,
    objectResource: Int,
    drawable: Drawable,
    northRotation: Int
) : GLSurfaceView(context) {

    private val renderer = GameRenderer(context, objectResource, drawable.toBitmap())
    private var views: Map<String, View> = emptyMap()
    private var markerLayout: FrameLayout? = null
    private var lastX = 0f
    private var lastY = 0f

    init {
        // The client version has to be set before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        renderer.northRotation = northRotation
    }

    fun setRawMarkers(rawMarkers: List<RawMarker>) {
        // Copies the list, so later changes by the caller don't reach the GL thread.
        renderer.rawMarkers = rawMarkers.toList()
    }

    /** The marker clouds, by marker id. */
    fun setViews(views: HashMap<String, View>) {
        this.views = views
    }

    /** The layout the marker clouds are placed in. */
    fun setMarkerLayout(markerLayout: FrameLayout?) {
        this.markerLayout = markerLayout
    }

    /** Also hides the clouds of [markerLayout] whose markers are behind the viewer. */
    fun setUpdatePosListener(listener: GameRenderer.OnUpdatePosListener) {
        renderer.updatePosListener = object : GameRenderer.OnUpdatePosListener {
            // Ids reported in the current frame; only used inside the batch runnables.
            private val shown = HashSet<String>()

            override fun updatePos(pos: FloatArray, rawMarker: RawMarker, scale: Float) {
                shown.add(rawMarker.id)
                views[rawMarker.id]?.visibility = View.VISIBLE
                listener.updatePos(pos, rawMarker, scale)
            }

            override fun execute(runnables: List<Runnable>) {
                // The batch runs in order: clear the set, show each reported marker's cloud, then
                // hide the rest, so a marker behind the camera disappears in the same batch.
                listener.execute(listOf(Runnable { shown.clear() }) + runnables + Runnable { hideCloudsExcept(shown) })
            }
        }
    }

    private fun hideCloudsExcept(shown: Set<String>) {
        // Only clouds whose parent is the marker layout are hidden; with a null layout, only
        // clouds without a parent are.
        views.filterKeys { it !in shown }.values
            .filter { it.parent == markerLayout }
            .forEach { it.visibility = View.INVISIBLE }
    }

    fun setNorthRotation(northRotation: Int) {
        renderer.northRotation = northRotation
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // A drag of 100 px to the left adds 15° of yaw.
            renderer.yaw += (lastX - event.x) * DEGREES_PER_PIXEL
            // Pitch is kept within ±85°.
            renderer.pitch = (renderer.pitch + (event.y - lastY) * DEGREES_PER_PIXEL).coerceIn(-85f, 85f)
        }
        // Recorded for every action, including DOWN, so the first MOVE measures from the touch
        // point and not from the previous gesture.
        lastX = event.x
        lastY = event.y
        return true
    }

    private companion object {
        const val DEGREES_PER_PIXEL = 0.15f
    }
}
