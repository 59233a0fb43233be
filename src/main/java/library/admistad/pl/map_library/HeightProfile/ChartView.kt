/*
 * Scales the points into the padded area and strokes them as one path: distance runs from zero to
 * the last point's x across, and height runs from lowest to highest upwards. A touch clamps its x
 * into that area, marks it with a red vertical line and reports the surrounding pair of points
 * through onPointSelected.
 */
package library.admistad.pl.map_library.HeightProfile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A line chart of points (x: distance, y: height); touching it selects the position under the finger
 * between its two neighbouring points.
 */
abstract class ChartView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var points: Array<PointF> = emptyArray()
    /**
     * Screen x of the selection line, or null when nothing is selected; new data clears it.
     */
    private var selectedX: Float? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val selectionPaint = Paint(linePaint).apply { color = Color.RED }

    /**
     * The touched position lies between the points [indexA] and [indexB], weighted by [weightA] and [weightB]
     * (summing to 1), at the distance [distanceClicked].
     */
    abstract fun onPointSelected(indexA: Int, indexB: Int, weightA: Float, weightB: Float, distanceClicked: Float)

    fun setChartData(pointList: Array<PointF>) {
        points = pointList
        selectedX = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fewer than two points make no line, and touches are ignored for the same reason.
        if (points.size < 2) return
        val path = Path()
        points.forEachIndexed { index, point ->
            if (index == 0) path.moveTo(toX(point.x), toY(point.y)) else path.lineTo(toX(point.x), toY(point.y))
        }
        canvas.drawPath(path, linePaint)
        selectedX?.let { canvas.drawLine(it, 0f, it, height.toFloat(), selectionPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (points.size < 2) return false
        val x = event.x.coerceIn(paddingLeft.toFloat(), (width - paddingRight).toFloat())
        selectedX = x
        invalidate()
        select(fromX(x))
        return true
    }

    private fun select(distance: Float) {
        // Takes the first point at or past the distance; a result of 0 becomes 1 so that indexA is
        // never negative.
        val indexB = points.indexOfFirst { it.x >= distance }.let { if (it <= 0) 1 else it }
        val indexA = indexB - 1
        val span = points[indexB].x - points[indexA].x
        // Example: points at x 0, 10 and 30 with distance 20 give indexB 2, span 20, weightB 0.5
        // and weightA 0.5. A zero span skips the division and gives weightB 0.
        val weightB = if (span > 0) ((distance - points[indexA].x) / span).coerceIn(0f, 1f) else 0f
        onPointSelected(indexA, indexB, 1 - weightB, weightB, distance)
    }

    /**
     * The fallbacks of 1 keep a zero last distance or a flat profile from dividing by zero.
     */
    private val maxDistance get() = points.last().x.takeIf { it > 0 } ?: 1f
    private val minHeight get() = points.minOf { it.y }
    private val heightRange get() = (points.maxOf { it.y } - minHeight).takeIf { it > 0 } ?: 1f
    private val chartWidth get() = (width - paddingLeft - paddingRight).toFloat()
    private val chartHeight get() = (height - paddingTop - paddingBottom).toFloat()

    /**
     * Example: paddingLeft 10, chart width 200 and a last distance of 30 put distance 15 at x 110,
     * and fromX turns 110 back into 15.
     */
    private fun toX(distance: Float) = paddingLeft + distance / maxDistance * chartWidth
    private fun fromX(x: Float) = (x - paddingLeft) / chartWidth * maxDistance
    /**
     * Screen y grows downward, so the lowest height lands on the bottom padding edge.
     */
    private fun toY(altitude: Float) = paddingTop + chartHeight - (altitude - minHeight) / heightRange * chartHeight
}
