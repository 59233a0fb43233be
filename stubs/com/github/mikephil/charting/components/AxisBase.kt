// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, not served here):
// colours, the maximum and what an axis draws.
package com.github.mikephil.charting.components

import android.graphics.Color

abstract class AxisBase {

    var textColor: Int = Color.BLACK

    var gridColor: Int = Color.GRAY

    /** Upper end of the axis; NaN = the data's maximum. */
    var axisMaximum: Float = Float.NaN

    internal var drawGridLines = true
        private set
    internal var drawLabels = true
        private set

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }
}
