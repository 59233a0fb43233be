package pl.norririo.library.panoramaView.viewer.cloudCreator

import android.graphics.Rect
import android.view.View
import pl.norririo.library.panoramaView.model.raw.RawMarker

/** Creates the label views ("clouds") of the panorama's markers and keeps them from overlapping. */
abstract class CloudCreator {

    /** Cloud views by marker id. */
    val viewHashMap = HashMap<String, View>()
    val viewClouds = ArrayList<View>()
    val viewRects = ArrayList<Rect>()

    /** Zoom of the panorama; clouds are drawn at 0.5 / scale. */
    open var scale: Float = 0.5f

    abstract fun createCloud(marker: RawMarker): View

    /** Moves apart clouds that overlap. */
    abstract fun checkIfContains()
}
