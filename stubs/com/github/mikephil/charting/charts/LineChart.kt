// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served here): keeps its LineData and
// draws, inside the view-port offsets, the axes' grid lines and labels and each data set as a line on the Canvas.
// No zoom or scroll: the visible x range is the data's whole range.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

open class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()

    var data: LineData? = null

    val lowestVisibleX: Float
        get() = data?.xMin ?: 0f

    val highestVisibleX: Float
        get() = data?.let { xAxis.axisMaximum.takeUnless(Float::isNaN) ?: it.xMax } ?: 0f

    private val density = resources.displayMetrics.density
    private var offsetLeft = 0f
    private var offsetTop = 0f
    private var offsetRight = 0f
    private var offsetBottom = 0f

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * resources.displayMetrics.scaledDensity }

    /** Space in pixels between the view's edges and the plotted area. */
    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        offsetLeft = left
        offsetTop = top
        offsetRight = right
        offsetBottom = bottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data nothing is drawn here, while MPAndroidChart writes its no-data text in the
        // middle of the chart.
        val data = data ?: return
        val left = offsetLeft
        val top = offsetTop
        val right = width - offsetRight
        val bottom = height - offsetBottom
        if (right <= left || bottom <= top) return

        val xMin = lowestVisibleX
        val xMax = highestVisibleX.let { if (it > xMin) it else xMin + 1f }
        val yMax = axisLeft.axisMaximum.takeUnless(Float::isNaN) ?: data.yMax
        // Here the y range always starts at the data's lowest value, and the right axis just
        // mirrors the left. MPAndroidChart honours a set axis minimum, ranges each axis on its
        // own, and adds spacing above and below the data.
        val yMin = data.yMin.let { if (it < yMax) it else yMax - 1f }
        val xToPixel = { x: Float -> left + (x - xMin) / (xMax - xMin) * (right - left) }
        val yToPixel = { y: Float -> bottom - (y - yMin) / (yMax - yMin) * (bottom - top) }

        // This always draws five evenly spaced labels per axis, while MPAndroidChart picks rounded
        // label intervals.
        for (step in 0..LABEL_STEPS) {
            val y = yMin + (yMax - yMin) * step / LABEL_STEPS
            val pixelY = yToPixel(y)
            for (axis in listOf(axisLeft, axisRight)) {
                if (axis.drawGridLines) canvas.drawLine(left, pixelY, right, pixelY, axis.gridPaint())
            }
            drawLabel(canvas, axisLeft, "%.0f".format(y), left - density * 4, pixelY, Paint.Align.RIGHT)
            drawLabel(canvas, axisRight, "%.0f".format(y), right + density * 4, pixelY, Paint.Align.LEFT)

            val x = xMin + (xMax - xMin) * step / LABEL_STEPS
            val pixelX = xToPixel(x)
            if (xAxis.drawGridLines) canvas.drawLine(pixelX, top, pixelX, bottom, xAxis.gridPaint())
            drawLabel(canvas, xAxis, "%.1f".format(x), pixelX, bottom + textPaint.textSize * 1.2f, Paint.Align.CENTER)
        }

        for (dataSet in data.dataSets) {
            val points = dataSet.entries.map { xToPixel(it.x) to yToPixel(it.y) }
            if (points.isEmpty()) continue
            linePaint.color = dataSet.color
            linePaint.strokeWidth = dataSet.lineWidth * density
            val path = Path().apply {
                moveTo(points[0].first, points[0].second)
                points.drop(1).forEach { lineTo(it.first, it.second) }
            }
            canvas.drawPath(path, linePaint)
            fillPaint.color = dataSet.color
            dataSet.entries.forEachIndexed { index, entry ->
                val (pixelX, pixelY) = points[index]
                if (dataSet.drawCircles) canvas.drawCircle(pixelX, pixelY, density * 4, fillPaint)
                if (dataSet.drawValues) {
                    textPaint.color = dataSet.color
                    textPaint.textAlign = Paint.Align.CENTER
                    canvas.drawText("%.1f".format(entry.y), pixelX, pixelY - density * 6, textPaint)
                }
            }
        }
    }

    private fun AxisBase.gridPaint(): Paint = linePaint.apply {
        color = gridColor
        strokeWidth = density
    }

    private fun drawLabel(canvas: Canvas, axis: AxisBase, text: String, x: Float, y: Float, align: Paint.Align) {
        if (!axis.drawLabels) return
        textPaint.color = axis.textColor
        textPaint.textAlign = align
        canvas.drawText(text, x, y, textPaint)
    }

    private companion object {
        const val LABEL_STEPS = 4
    }
}
