/*
 * Plots elevation against cumulative distance for a route of LatLngAlt points inside a
 * FrameLayout, and overlays a marker showing the user's position. draw stores the points and
 * renders one primary series. renderUserPosition stores the position, then waits for the chart's
 * next message-queue turn to find a route segment within 50 m, place the marker and split the
 * route into a gray covered part and a primary remaining part. The chart's touch and draw
 * callbacks both call redrawUserMarker so the marker follows panning and zooming.
 * renderUserPosition only acts once draw has supplied points.
 */
package pl.norririo.library.elevationChartLibrary

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.abs
import pl.norririo.library.elevationChartLibrary.databinding.LayoutChartViewBinding
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.segment.Segment
import pl.norririo.library.latLngAlt.segment.findClosestSegment
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.setAlphaOnColor
import pl.norririo.library.viewUtilsLibrary.showView

class ElevationChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val viewBinding: LayoutChartViewBinding =
        LayoutChartViewBinding.inflate(context.layoutInflater, this, true)

    /**
     * Route last passed to draw; segment indexes from findClosestSegment index into this list, so
     * it must not change between lookup and use.
     */
    private var points: List<LatLngAlt> = emptyList()

    /**
     * Last value given to renderUserPosition, reused by redrawUserMarker on every touch and chart
     * draw.
     */
    private var userPosition: LatLngAlt? = null
    /**
     * Theme defaults; changing these only affects series and axes rendered afterwards.
     */
    var chartColor: Int = context.loadColorAttr(com.google.android.material.R.attr.colorPrimary)
    var axisColor: Int = context.loadColorAttr(com.google.android.material.R.attr.colorOnBackground)

    /**
     * Each receives the touch x as a whole percent of chart width, e.g. x = 150 px on a 600 px
     * chart gives 25; drags past the edges give values outside 0..100.
     */
    var touchOnPercentListener: ((Int) -> Unit)? = null
    var touchOffPercentListener: ((Int) -> Unit)? = null
    var touchMovingPercentListener: ((Int) -> Unit)? = null

    /**
     * A position farther than this from its projection on the nearest segment counts as off-route,
     * and the marker is not shown.
     */
    private val minDistance = 50.meters

    init {
        // Transparent serves as the "not set" value, so an attribute explicitly set to transparent
        // keeps the theme default.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ElevationChartView)
        try {
            array.getColor(R.styleable.ElevationChartView_axisTextColor, Color.TRANSPARENT)
                .takeIf { it != Color.TRANSPARENT }?.let {
                    axisColor = it
                    // The separate axis text views are coloured now; the chart's own axis labels
                    // get axisColor on each render.
                    viewBinding.yAxis.setTextColor(it)
                    viewBinding.xAxis.setTextColor(it)
                }

            array.getColor(R.styleable.ElevationChartView_chartColor, Color.TRANSPARENT)
                .takeIf { it != Color.TRANSPARENT }
                ?.let {
                    chartColor = it
                }
        } finally {
            // Recycling in finally releases the TypedArray even if reading a colour throws.
            array.recycle()
        }

        // Returning false leaves the event to the chart's own gesture handling; the marker is
        // redrawn for every action, not only down, up and move.
        viewBinding.heightChart.setOnTouchListener { _, event ->
            val widthPercents = ((event.x / viewBinding.heightChart.width) * 100.0).toInt()
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchOnPercentListener?.invoke(widthPercents)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                touchOffPercentListener?.invoke(widthPercents)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                touchMovingPercentListener?.invoke(widthPercents)
            }

            redrawUserMarker()
            false
        }

        // Redrawing on each chart draw keeps the marker aligned after zoom, scroll or new data.
        viewBinding.heightChart.setOnDrawListener {
            redrawUserMarker()
        }
    }

    /**
     * Exposes the inner chart so callers can configure it directly.
     */
    val chartView: RouteChart
        get() = viewBinding.heightChart

    fun hideAxes() {
        viewBinding.yAxis.hideView()
        viewBinding.xAxis.hideView()
    }

    fun showAxes() {
        viewBinding.yAxis.showView()
        viewBinding.xAxis.showView()
    }

    /**
     * Repeats the segment lookup for the stored position but does not re-split the series.
     */
    private fun redrawUserMarker() {
        if (userPosition != null) {
            val closestSegment = findClosestSegmentNearby(userPosition!!)
            drawUserMarker(
                userPosition!!,
                closestSegment
            )
        }
    }

    private fun drawUserMarker(
        position: LatLngAlt,
        closestSegment: Segment?
    ) {

        runCatching {
            if (closestSegment != null) {
                val segmentIndex = closestSegment.index
                // Chart x values are kilometres (see renderElevationChart), so the visible width
                // in km is highest minus lowest visible x.
                val visibleChartRangeKm =
                    (viewBinding.heightChart.highestVisibleX.toDouble() - viewBinding.heightChart.lowestVisibleX).kilometers

                val pointLatLng = closestSegment.calculatePerpendicularPoint(position)
                val distanceToPointOnSegment = closestSegment.start.distanceToPoint(pointLatLng)
                // Route length up to the segment start, minus the left edge of the visible window,
                // plus the offset along the segment; e.g. 2 km to segment 3, window starting at
                // 1.5 km, 200 m offset gives 0.7 km, and over a 2 km window percent is 0.35.
                val distanceToCurrentPoint =
                    points.subList(0, segmentIndex + 1).calculateDistance()
                        .minus(viewBinding.heightChart.lowestVisibleX.toDouble().kilometers)
                        .plus(distanceToPointOnSegment)

                val percent = distanceToCurrentPoint.inMeters / visibleChartRangeKm.inMeters

                // Fixed dp paddings of the layout: the plot starts 55 dp from the left and is the
                // view width minus the 27 dp y-axis labels and 15 dp right margin.
                val chartLeftSpace = context.dip(55)
                val rightOffset = context.dip(15)
                val yAxisMarkersWidth = context.dip(27)
                val chartViewWidth = viewBinding.heightChart.width - yAxisMarkersWidth - rightOffset
                val chartRightSpace = chartLeftSpace + chartViewWidth

                // Pixel x of the user, e.g. 0.35 of a 700 px plot plus the left space.
                val axisPosition = ((chartViewWidth) * percent).toInt() + chartLeftSpace
                // Only a point inside the visible window shows the marker; otherwise it is hidden,
                // though the start guideline below still moves.
                if (distanceToCurrentPoint > 0.meters && distanceToCurrentPoint <= visibleChartRangeKm) {
                    // The altitude label uses the point at the same fraction of the list size,
                    // with "- m" when that index is out of range.
                    val index = (points.size * percent).toInt()
                    viewBinding.chartUserMarker.userAltitude.text =
                        points.getOrNull(index)?.altitude?.meters?.toStringKmMetres() ?: "- m"
                    viewBinding.chartUserLine.showView()
                    viewBinding.chartUserMarker.root.showView()

                    // Half the marker card's width, used to centre it on axisPosition.
                    val chartWidth = (viewBinding.chartUserMarker.root.width / 2.0).toInt()

                    val minEdgeOffset = chartLeftSpace

                    // Keep the marker card fully inside the plotted area
                    val correctedOffset = when {
                        // E.g. right edge 800, half card 60, axisPosition 780 gives 740.
                        axisPosition + chartWidth > chartRightSpace -> {
                            chartRightSpace - chartWidth
                        }

                        axisPosition - chartWidth < minEdgeOffset -> {
                            minEdgeOffset + chartWidth
                        }

                        else -> {
                            axisPosition
                        }
                    }
                    // The pin guideline places the clamped card; the start guideline below follows
                    // the raw axisPosition.
                    viewBinding.contentUserPinGuideline.setGuidelineBegin(correctedOffset)
                } else {
                    viewBinding.chartUserMarker.root.hideView()
                    viewBinding.chartUserLine.hideView()
                }
                viewBinding.contentStartGuideline.setGuidelineBegin(axisPosition)
            } else {
                viewBinding.chartUserMarker.root.hideView()
                viewBinding.chartUserLine.hideView()
            }
        }.onFailure {
            viewBinding.chartUserMarker.root.hideView()
            viewBinding.chartUserLine.hideView()
        }
    }

    /**
     * Accepts the closest segment only when its on-segment perpendicular point exists and lies
     * under 50 m from the position; a null point rejects it.
     */
    private fun findClosestSegmentNearby(position: LatLngAlt): Segment? {
        return points.findClosestSegment(position)?.let { segment ->
            if (segment.calculatePerpendicularPointOnSegment(position)?.distanceToPoint(position)
                    ?.let { it < minDistance } == true
            ) {
                segment
            } else {
                null
            }
        }
    }

    fun renderUserPosition(position: LatLngAlt?) {
        userPosition = position

        if (points.isNotEmpty()) {
            runCatching {
                // Posting runs the work after pending layout, when the chart width and visible
                // range are set; runCatching covers only the post call, not the block, which runs
                // later.
                viewBinding.heightChart.post {
                    if (position != null) {
                        val closestSegment = findClosestSegmentNearby(position)
                        drawUserMarker(position, closestSegment)
                        if (closestSegment != null) {
                            // The segment index is where the route is split.
                            redrawPointsWithUserPosition(position, closestSegment.index, closestSegment)
                        }
                    }
                }
            }.onFailure {
                viewBinding.chartUserMarker.root.hideView()
                viewBinding.chartUserLine.hideView()
            }
        } else {
            viewBinding.chartUserMarker.root.hideView()
            viewBinding.chartUserLine.hideView()
        }
    }

    // Splits the route at the user's position: the part already covered is drawn in gray
    private fun redrawPointsWithUserPosition(
        position: LatLngAlt,
        userPointIndex: Int,
        closestSegment: Segment
    ) {
        // With 5 points and index 1, the gray part is points 0..1 plus the projected point and the
        // primary part is the projected point plus points 2..4, so both series meet; the projected
        // point takes the segment start's altitude.
        val firstPart = points.subList(0, userPointIndex + 1)
        val secondPart = points.subList(userPointIndex + 1, points.size)

        val pointLatLng = closestSegment.calculatePerpendicularPoint(position)
        val firstPartWithUserPosition =
            firstPart + LatLngAlt.create(pointLatLng, closestSegment.start.altitude)
        val secondPartWithUserPosition =
            listOf(LatLngAlt.create(pointLatLng, closestSegment.start.altitude)) + secondPart

        val grayChartData = firstPartWithUserPosition.createElevationIntervals(0.meters)
        // The primary series starts at the gray series' final distance so the x axis stays
        // continuous; the gray list always has at least the projected point, so last() has an
        // element.
        val chartData =
            secondPartWithUserPosition.createElevationIntervals(grayChartData.last().totalDistance)

        renderElevationChart(
            listOf(
                ElevationData(
                    grayChartData,
                    context.loadColor(R.color.elevation_gray),
                    "Gray"
                ),
                ElevationData(
                    chartData,
                    chartColor,
                    "Primary"
                )
            )
        )
    }

    /**
     * Builds cumulative-distance intervals starting at initDistance, e.g. three points 100 m apart
     * from 1 km give 1.0, 1.1 and 1.2 km; an empty list gives no intervals.
     */
    private fun List<LatLngAlt>.createElevationIntervals(initDistance: Distance): List<ElevationInterval> {
        val elevationIntervals = mutableListOf<ElevationInterval>()

        var distance = initDistance

        forEachIndexed { index, point ->
            if (index > 0) {
                val latLngAlt = get(index - 1)
                distance += latLngAlt.distanceToPoint(point)
            }
            elevationIntervals.add(
                ElevationInterval(
                    point.altitude, distance
                )
            )
        }

        return elevationIntervals
    }

    /**
     * Sum of consecutive point distances; empty or single-point lists give 0 m.
     */
    private fun List<LatLngAlt>.calculateDistance(): Distance {
        var distance = 0.meters

        forEachIndexed { index, point ->
            if (index > 0) {
                val latLngAlt = get(index - 1)
                distance += latLngAlt.distanceToPoint(point)
            }
        }

        return distance
    }

    /**
     * Replaces the route and renders one series, dropping any gray split until the next
     * renderUserPosition.
     */
    fun draw(points: List<LatLngAlt>) {
        this.points = points
        renderElevationChart(listOf(points.createElevationIntervals(0.meters).let { chartData ->
            ElevationData(chartData, chartColor, "Primary")
        }))
    }

    /**
     * Leaves points unchanged, so marker placement still uses the route last given to draw.
     */
    fun drawForElevationIntervals(elevationIntervals: List<ElevationInterval>) {
        renderElevationChart(listOf(ElevationData(elevationIntervals, chartColor, "Primary")))
    }

    /**
     * Y axis top is the maximum elevation when the spread exceeds 100, else minimum plus 100, then
     * times 1.25; e.g. 200..250 gives 300, then 375; 200..500 gives 625; no data gives 125.
     */
    private fun renderElevationChart(elevationLists: List<ElevationData>) {
        val maxElevation: Double = elevationLists.flatMap { it.elevationList }.map { it.elevation }.maxOrNull() ?: 0.0
        val minElevation: Double = elevationLists.flatMap { it.elevationList }.map { it.elevation }.minOrNull() ?: 0.0
        val axisMaximum = if (abs(maxElevation - minElevation) > 100) {
            maxElevation
        } else {
            minElevation + 100
        }

        viewBinding.heightChart.axisLeft.axisMaximum = (axisMaximum * 1.25F).toFloat()
        viewBinding.heightChart.axisLeft.textColor = axisColor
        viewBinding.heightChart.xAxis.textColor = axisColor

        // Grid lines use the axis colour with alpha 125.
        viewBinding.heightChart.axisRight.gridColor = axisColor.setAlphaOnColor(125)
        viewBinding.heightChart.xAxis.gridColor = axisColor.setAlphaOnColor(125)

        val dataSets = elevationLists.map { elevationData ->
            val dataSetName = elevationData.dataSetName
            val color = elevationData.color
            val list = elevationData.elevationList.map { interval ->
                Entry(interval.totalDistance.inKilometers.toFloat(), interval.elevation.toFloat())
            }
            createSetData(dataSetName, color, list)
        }
        // Replaces all chart data; invalidate triggers a draw, which repositions the marker
        // through the draw listener.
        val data = LineData(dataSets)
        viewBinding.heightChart.data = data
        viewBinding.heightChart.invalidate()
    }

    /**
     * Line-only style at width 3, with no value labels, icons or point circles.
     */
    private fun createSetData(
        labelName: String,
        color: Int,
        values: List<Entry>
    ): LineDataSet {
        val set = LineDataSet(values, labelName)
        set.lineWidth = 3f

        set.setDrawValues(false)
        set.setDrawIcons(false)
        set.setDrawCircles(false)

        set.color = color
        return set
    }
}
