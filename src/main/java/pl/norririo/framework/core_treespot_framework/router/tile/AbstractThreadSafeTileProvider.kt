/*
 * Renders map tiles on request: getTile builds a TileProjection for the asked x, y and zoom, makes
 * a fresh tileSize-square ARGB_8888 bitmap, lets the subclass draw into it through onDraw with a
 * new TilePaint, then PNG-encodes the pixels into the returned Tile. Subclasses turn projected
 * pixel points into strokes with buildPath.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

abstract class AbstractThreadSafeTileProvider(
        size: TileSize,
        val quality: Int
) : TileProvider {
    private val tileSize: Int = size.intSize
    private var tlBitmap: BitMapThreadLocal = BitMapThreadLocal()

    /**
     * Draws one tile; the canvas covers exactly tileSize by tileSize pixels and projection maps
     * coordinates to pixels of this tile.
     */
    abstract fun onDraw(canvas: Canvas, projection: TileProjection, paint: CustomPaint)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        val tileProjection = TileProjection(tileSize, x, y, zoom)
        // A new bitmap per call, so concurrent getTile calls never share pixels.
        val bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        // A new TilePaint per tile, because TilePaint reconfigures one internal Paint on every
        // request.
        onDraw(Canvas(bitmap), tileProjection, TilePaint())
        val bs = bitmapToByteArray(bitmap)
        return Tile(tileSize, tileSize, bs)
    }

    private fun getNewBitmap(): Bitmap {
        val bitmap = tlBitmap.get()
        bitmap?.eraseColor(Color.TRANSPARENT)
        return bitmap!!
    }

    private fun bitmapToByteArray(bm: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value does not change the encoded pixels.
        bm.compress(Bitmap.CompressFormat.PNG, quality, stream)
        val bs = stream.toByteArray()
        return bs
    }

    /**
     * The first point opens the path with moveTo and each later point adds a straight line; an
     * empty list yields an empty path.
     */
    protected fun buildPath(points: List<Point>): Path {
        val path = Path()
        var first = true
        for (p in points) {
            if (first) {
                path.moveTo(p.x.toFloat(), p.y.toFloat())
                first = false
            } else {
                path.lineTo(p.x.toFloat(), p.y.toFloat())
            }
        }
        return path
    }

    /**
     * Each thread lazily gets its own tileSize-square ARGB_4444 bitmap on its first get.
     */
    inner class BitMapThreadLocal : ThreadLocal<Bitmap>() {
        override fun initialValue(): Bitmap {
            return Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_4444)
        }
    }
}
