/*
 * Draws a list of points as gray polylines split into chunks of 20 points. Full chunks become
 * stored polylines, and these are rebuilt only when their number changes. The leftover tail is
 * redrawn as one current polyline on every call. An empty list removes every line.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType

class PolylineDrawer {
    private var currentPolyline: Polyline? = null
    private val polylineList: MutableList<Polyline?> = mutableListOf()
    private val maxLineSize = 20

    fun drawPolyline(context: Context, points: List<LatLng>, mapEngine: MapEngine<Bitmap>) {
        if (points.isEmpty()) {
            clearPoints()
        }
        // For example, 45 points give 2 full lines and 5 rest points.
        val numberOfLinesMax = points.size / maxLineSize
        val restPoints = points.size % maxLineSize
        // The comparison uses only the count of full lines, so points added within an existing
        // full chunk do not redraw the stored lines.
        if (numberOfLinesMax != polylineList.size) {
            polylineList.onEach { it?.remove() }
            polylineList.clear()
            points.chunked(maxLineSize).filter { it.size == maxLineSize }.forEachIndexed { index, list ->
                    val trace = list.toMutableList()
                    // Each chunk after the first starts with the last point of the chunk before
                    // it, so that the pieces join.
                    if (index > 0) {
                        points.chunked(maxLineSize)[index - 1].lastOrNull()?.let {
                                last ->
                            trace.add(0, last)
                        }
                    }
                    polylineList.add(mapEngine.addPolyline(getPolyline(context, trace)))
                }
        }
        if (restPoints > 0) {
            var takeLast = points.takeLast(restPoints)
            // When full chunks come first, two extra points reach back into them. With 45 points,
            // the last 7 are taken, which starts the tail at index 38 and joins it to the last
            // chunk.
            if (points.size > restPoints) {
                takeLast = points.takeLast(restPoints + 2)
            }
            drawCurrentPolyline(context, takeLast, mapEngine)
        }
    }

    fun removePolyline() {
        clearPoints()
    }

    /**
     * Only the tail polyline is checked, not the stored full chunks.
     */
    fun isPolylineDrawn() = currentPolyline != null

    private fun removeCurrentPolyline() {
        currentPolyline?.remove()
        currentPolyline = null
    }

    private fun drawCurrentPolyline(context: Context, points: List<LatLng>, map: MapEngine<Bitmap>) {
        // The new tail is added before the old one is removed.
        val previousLine = currentPolyline
        currentPolyline = map.addPolyline(getPolyline(context, points))
        previousLine?.remove()
    }

    private fun getPolyline(context: Context, points: List<LatLng>) =
        PolylineOptions().apply {
            addPoints(points)
            color = context.loadColor(R.color.track_gray)
            type = PolylineType.Normal()
            width = 10f
            zOffset = 5f
        }

    private fun clearPoints() {
        polylineList.onEach { it?.remove() }
        polylineList.clear()
        removeCurrentPolyline()
    }
}
