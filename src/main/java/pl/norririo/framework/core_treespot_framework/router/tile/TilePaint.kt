/*
 * Hands out stroke Paints for each LineType at a given colour, zoom and style width. One Paint is
 * reconfigured on every call, so a returned list is only valid until the next call, and the tile
 * provider draws with it at once. Stroke width grows with zoom and every dash length is a multiple
 * of it; all types except NORMAL add a black drop shadow whose alpha also grows with zoom. The two
 * compound dash types also return a second Paint, created for that call, laying square dots over
 * the dashes.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import pl.norririo.library.viewUtilsLibrary.setAlphaOnColor
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType.*

internal class TilePaint : CustomPaint {
    // Shared by all calls; colour, width, joins, caps, dash and shadow are overwritten per
    // request.
    private val paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
    }

    override fun getPaints(type: LineType, color: Int, zoom: Int, lineWidth: Float): List<Paint> {
        // Example: zoom 12 with lineWidth 1.5 gives 4 × 1.5 = 6 pixels.
        val lineWidthForZoom = lineWidthForZoom(zoom, lineWidth)
        paint.strokeWidth = lineWidthForZoom
        paint.color = color
        return when(type) {
            NORMAL -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // A plain PathEffect drops any dash pattern left by an earlier call.
                paint.pathEffect = PathEffect()
                listOf(paint)
            }
            DASHED -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // Dashes 2w long with 2.4w gaps, where w is the scaled width; w = 4 gives 8 on,
                // 9.6 off.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    lineWidthForZoom * 2,
                    lineWidthForZoom * 2 * 1.2f
                ), 0.0f)
                // Shadow with blur 1, shifted 2 pixels down, black at the zoom-dependent alpha.
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                listOf(paint)
            }
            DOTTED -> {
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                // Zero-length dashes with round caps become round dots of diameter w every 2w.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    0f,
                    lineWidthForZoom * 2
                ), 0.0f)
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                listOf(paint)
            }
            SQUARED -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // The same dot spacing with square caps gives square dots.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    0f,
                    lineWidthForZoom * 2
                ), 0.0f)
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                listOf(paint)
            }
            SHORT_DASHED -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // Dashes of 1.2w with 2w gaps.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    lineWidthForZoom * 2 * 0.6f,
                    lineWidthForZoom * 2
                ), 0.0f)
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                listOf(paint)
            }
            DASHED_SQUARED -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // Dashes 2w on, 4w off, so each period is 6w.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    lineWidthForZoom * 2,
                    lineWidthForZoom * 2 * 2f
                ), 0.0f)
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                val dottedPaint = Paint()
                dottedPaint.isAntiAlias = true
                dottedPaint.style = Paint.Style.STROKE
                dottedPaint.strokeWidth = lineWidthForZoom
                dottedPaint.color = color
                dottedPaint.strokeJoin = Paint.Join.MITER
                dottedPaint.strokeCap = Paint.Cap.SQUARE
                // One dot per 6w period, started 2w into the pattern, lands 4w along each period:
                // the middle of each dash gap. With w = 4: dash 0–8, gap 8–24, dot at 16.
                dottedPaint.pathEffect = DashPathEffect(floatArrayOf(
                    0f,
                    lineWidthForZoom * 2 * 3f
                ), lineWidthForZoom * 2)
                dottedPaint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                listOf(paint, dottedPaint)
            }
            DASHED_DOUBLE_SQUARED -> {
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.SQUARE
                // Dashes 2w on, 6w off, so each period is 8w.
                paint.pathEffect = DashPathEffect(floatArrayOf(
                    lineWidthForZoom * 2,
                    lineWidthForZoom * 2 * 3f
                ), 0.0f)
                paint.setShadowLayer(1f, 0f, 2f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                val dottedPaint = Paint()
                dottedPaint.isAntiAlias = true
                dottedPaint.style = Paint.Style.STROKE
                dottedPaint.strokeWidth = lineWidthForZoom * 0.8f
                dottedPaint.color = color
                dottedPaint.strokeJoin = Paint.Join.MITER
                dottedPaint.strokeCap = Paint.Cap.SQUARE
                // The phase 6w is a whole number of 2w periods, so dots fall every 2w; two of
                // them, at 4w and 6w, land in each gap.
                dottedPaint.pathEffect = DashPathEffect(floatArrayOf(
                    0f,
                    lineWidthForZoom * 2
                ), lineWidthForZoom * 2 * 3f)
                dottedPaint.setShadowLayer(0.5f, 0f, 1f, Color.BLACK.setAlphaOnColor(shadowAlphaForZoom(zoom)))
                // Dots are listed first, so the dash drawn after them covers any dot at the ends
                // of a dash.
                listOf(dottedPaint, paint)
            }        }
    }

    // The same zoom factor RouterTileProvider uses for line offsets, so strokes and offsets scale
    // together.
    private fun lineWidthForZoom(zoom: Int, styleWith: Float): Float {
        return when {
            zoom <= 8 -> 1f
            zoom >= 15 -> 8f
            else -> (zoom - 8).toFloat()
        } * styleWith
    }

    // No shadow up to zoom 8, 200 from zoom 15, else 25 per level above 8; zoom 12 gives 100.
    private fun shadowAlphaForZoom(zoom: Int): Int {
        return when {
            zoom <= 8 -> 0
            zoom >= 15 -> 200
            else -> (zoom - 8) * 25
        }
    }
}
