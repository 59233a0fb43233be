package pl.norririo.library.elevationChartLibrary

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import pl.norririo.library.viewUtilsLibrary.dipF

/**
 * Line chart of a route's elevation profile: the altitude labels take the left 27 dp, 15 dp stay free on the right,
 * grid lines come from the right axis and the x axis. Reports every redraw, so overlays can follow the chart.
 */
class RouteChart(context: Context, attrs: AttributeSet?) : LineChart(context, attrs) {

    private var onDrawListener: (() -> Unit)? = null

    init {
        setViewPortOffsets(context.dipF(27), context.dipF(8), context.dipF(15), context.dipF(16))
        axisLeft.setDrawGridLines(false)
        axisRight.setDrawLabels(false)
    }

    fun setOnDrawListener(listener: () -> Unit) {
        onDrawListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onDrawListener?.invoke()
    }
}
