/*
 * Draws route segments onto map tiles. For each tile, onDraw keeps segments visible at that zoom,
 * takes their styles from a map built once by the stylist (keyed by segment id, with a default
 * fallback), projects their points to tile pixels and asks preparePathPoints for one polyline per
 * style. Each extra style gets a copy shifted sideways by createPoints through MathUtils, scaled
 * by the same zoom factor TilePaint uses for stroke width. Each polyline is then stroked with the
 * paints CustomPaint returns for its style.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Canvas
import android.graphics.Paint
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

open class RouterTileProvider(
        private val segments: List<MapSegment>,
        routerStylist: RouterStylist,
        tileSize: TileSize = TileSize.NORMAL,
        quality: Int = 80
) : AbstractThreadSafeTileProvider(tileSize, quality) {
    /**
     * Segments and points appear up to two zoom levels before their own zoom; a segment with zoom
     * 12 is drawn from tile zoom 10.
     */
    private val ZOOM_OFFSET = 2

    /**
     * At tile zoom up to this value only the first style of a segment is drawn, leaving a single
     * line.
     */
    open val minZoomWithManySegmentStyles = 7

    /**
     * Wraps the route points in one RouteSegment with id -1, using the default tile size and
     * quality.
     */
    constructor(
        routerStylist: RouterStylist,
        routePoints: List<RoutePoint>
            ) : this(listOf(RouteSegment(id = -1).apply { setPoints(routePoints)}), routerStylist)

    /**
     * Built once from the segments; a segment id missing from the map falls back to defaultStyles.
     */
    private val styleMap: Map<Int, List<SegmentStyle>> = routerStylist.generateSegmentStyles(segments)
    private val defaultStyles: List<SegmentStyle> = listOf(routerStylist.defaultStyle)


    override fun onDraw(canvas: Canvas, projection: TileProjection, paint: CustomPaint) {
        for(segment in segments) {
            // A line needs at least two points.
            if (segment.zoom <= projection.zoom + ZOOM_OFFSET && segment.points.size >= 2 && segment.intersectsCoordinateRegion()) {
                val styles = styleMap[segment.id] ?: defaultStyles
                val segmentStyles = if (projection.zoom <= minZoomWithManySegmentStyles) {
                    // An empty style list skips the segment.
                    styles.firstOrNull()?.let { listOf(it) } ?: continue
                } else {
                    styles
                }

                val pathPoints: ArrayList<List<Point>> = preparePathPoints(segmentStyles, segment.points, projection)
                // Styles are painted from last to first, so style 0 ends up on top.
                for (i in segmentStyles.size - 1 downTo 0) {
                    val segmentStyle = segmentStyles[i]
                    val lineWidth = segmentStyle.width
                    val points: List<Point> = pathPoints[i]
                    val path = buildPath(points)

                    val color = segmentStyle.color
                    when(color) {
                        is ColorValue.Single -> {
                            val paintForZoom = paint.getPaints(segmentStyle.lineType, color.color, projection.zoom, lineWidth)
                            for (custom in paintForZoom) {
                                canvas.drawPath(path, custom)
                            }
                        }
                        is ColorValue.Double -> {
                            val customDoubled = paint.getPaints(LineType.NORMAL, color.firstColor, projection.zoom, lineWidth)
                            for(custom: Paint in customDoubled) {
                                canvas.drawPath(path, custom)
                            }
                            for(custom: Paint in paint.getPaints(LineType.DASHED, color.secondColor, projection.zoom, lineWidth)) {
                                canvas.drawPath(path, custom)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one pixel polyline per style, at the same index as its style. Points whose own zoom
     * is more than ZOOM_OFFSET above the tile zoom are left out.
     */
    private fun preparePathPoints(
            segmentStyles: List<SegmentStyle>,
            currentPoints: List<MapPoint>,
            projection: TileProjection
    ): ArrayList<List<Point>> {
        val pathPoints: ArrayList<List<Point>> = ArrayList<List<Point>>(segmentStyles.size)
        val simplePathPoints = ArrayList<Point>()

        for (point in currentPoints) {
            if (point.zoom > projection.zoom + ZOOM_OFFSET) {
                continue
            }
            val pixelPoint = Point()
            projection.latLngToPoint(LatLng(point.latitude, point.longitude), pixelPoint)
            simplePathPoints.add(pixelPoint)
        }

        if (segmentStyles.size > 1) {
            // Even count: every style goes through createPoints; index 0 gets factor 0 and stays
            // centred, and the rest alternate sides. Example, 4 styles of width 1 at zoom 12
            // (scaled width 4, step 1): offsets are 0, -1.2, +1.2, -2.4.
            if (segmentStyles.size % 2 == 0) {
                segmentStyles.forEachIndexed { index, style ->
                    val direction = if (index % 2 == 0) 1 else -1

                    pathPoints.add(index, createPoints(lineWidthForZoom(projection.zoom, style.width), index, direction,
                            simplePathPoints, segmentStyles.size))
                }
            } else {
                // Odd count: style 0 keeps the projected centre line, and style i uses the width
                // of style i - 1. Example, 3 styles of width 1 at zoom 12: step 4/3, so offsets
                // are +1.6 and -1.6.
                pathPoints.add(0, simplePathPoints)
                for (i in 1 until segmentStyles.size) {
                    val nextIndex = i + 1
                    val direction = if (nextIndex % 2 == 0) 1 else -1
                    pathPoints.add(i, createPoints(lineWidthForZoom(projection.zoom, segmentStyles[i - 1].width), i, direction,
                            simplePathPoints, segmentStyles.size))
                }
            }
        } else {
            pathPoints.add(0, simplePathPoints)
        }
        return pathPoints
    }

    /**
     * Factor 1 up to zoom 8, 8 from zoom 15, else zoom - 8; zoom 11 with width 2 gives 6.
     */
    private fun lineWidthForZoom(zoom: Int, styleWith: Float): Float {
        return when {
            zoom <= 8 -> 1f
            zoom >= 15 -> 8f
            else -> (zoom - 8).toFloat()
        } * styleWith
    }

    /**
     * Offset = direction × (lineWidth / style count) × factor × 1.2, where factor is index/2 for
     * even and (index+1)/2 for odd indices; index 0 always gets 0.
     */
    private fun createPoints(lineWidth: Float, currentIndex: Int, direction: Int, pathPoints: List<Point>, pathPointsSize: Int): List<Point> {
        val offsetWidth = lineWidth.toDouble() / pathPointsSize
        val tempWidth = offsetWidth * if (currentIndex % 2 == 0) {
            (currentIndex / 2).toDouble()
        }  else {
            (currentIndex + 1) / 2.0
        }

        return MathUtils.createOffsetPoints(pathPoints, direction * tempWidth * 1.2)
    }
}
