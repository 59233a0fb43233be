/*
 * Builds a 512-pixel tile by drawing the four child tiles into its quarters and encoding the
 * result as PNG. A missing or undecodable child leaves its quarter transparent, and when none is
 * drawn the map gets NO_TILE.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

/**
 * Sharper tiles for dense screens: each tile is drawn from the four tiles of the next zoom level of [provider].
 */
class CanvasTileProvider(private val provider: TileProvider) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val bitmap = Bitmap.createBitmap(TILE_SIZE * 2, TILE_SIZE * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        var drawn = false
        for (dx in 0..1) {
            for (dy in 0..1) {
                // Tile 3, 5 at zoom z takes x 6 to 7 and y 10 to 11 at zoom z + 1.
                val tile = provider.getTile(x * 2 + dx, y * 2 + dy, zoom + 1)
                val data = tile?.data ?: continue
                val part = BitmapFactory.decodeByteArray(data, 0, data.size) ?: continue
                val target = Rect(dx * TILE_SIZE, dy * TILE_SIZE, (dx + 1) * TILE_SIZE, (dy + 1) * TILE_SIZE)
                canvas.drawBitmap(part, null, target, null)
                // Bitmaps are recycled as soon as they are drawn or dropped, which frees their
                // memory early.
                part.recycle()
                drawn = true
            }
        }
        if (!drawn) {
            bitmap.recycle()
            return TileProvider.NO_TILE
        }
        val bytes = ByteArrayOutputStream().use {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
        bitmap.recycle()
        return Tile(TILE_SIZE * 2, TILE_SIZE * 2, bytes)
    }

    private companion object {
        const val TILE_SIZE = 256
    }
}
