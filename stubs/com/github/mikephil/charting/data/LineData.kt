// Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart, not served here):
// the data sets of a line chart and the range they span.
package com.github.mikephil.charting.data

class LineData(val dataSets: List<LineDataSet>) {

    private val entries: List<Entry>
        get() = dataSets.flatMap { it.entries }

    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f
}
