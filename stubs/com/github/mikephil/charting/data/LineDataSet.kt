// Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart, not served here):
// the entries of one line and how it is drawn.
package com.github.mikephil.charting.data

import android.graphics.Color

class LineDataSet(val entries: List<Entry>, val label: String) {

    /** Line width in dp. */
    var lineWidth: Float = 1f

    var color: Int = Color.rgb(140, 234, 255)

    internal var drawValues = true
        private set
    internal var drawIcons = true
        private set
    internal var drawCircles = true
        private set

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setDrawIcons(enabled: Boolean) {
        drawIcons = enabled
    }

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }
}
