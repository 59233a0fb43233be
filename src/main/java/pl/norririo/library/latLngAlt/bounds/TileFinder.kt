/*
 * Turns the rectangle in bounds into covering tiles, either as degree cells split into parts or as
 * Web Mercator tiles over a range of zooms. Both methods only read bounds and keep no state, so
 * calls may come in any order.
 */
package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.tile.DegreeTile
import pl.norririo.library.latLngAlt.tile.Tile
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class TileFinder(private val bounds: MapBounds) {
    
    fun default(dividedInto: Int = 1) : List<DegreeTile> {
        // A dividedInto below 1 throws IllegalStateException, which also keeps step from dividing
        // by zero.
        check(dividedInto >= 1)
        val step = 1.0 / dividedInto
        val latitudeRange = floor(bounds.latitudeSouth).toInt()..floor(bounds.latitudeNorth).toInt()

        // Each whole degree yields dividedInto + 1 parts at offsets 0, step, …, 1.0; dividedInto =
        // 2 with south 10.3 and north 11.7 gives degrees 10 and 11 at 0, 0.5 and 1.0.
        val lats = latitudeRange.flatMap { degree ->
            (0..dividedInto).mapIndexed { index, _ -> DegreeTilePart(degree, index * step) }
        }

        val longitudeRange = floor(bounds.longitudeWest).toInt()..floor(bounds.longitudeEast).toInt()

        val lngs = longitudeRange.flatMap { degree ->
            (0..dividedInto).mapIndexed { index, _ -> DegreeTilePart(degree, index * step) }
        }

        // Every latitude part is paired with every longitude part; distinct drops equal tiles,
        // keeping first-seen order.
        return lats
                .flatMap { latTile -> lngs
                        .map { lngTile -> DegreeTile(latTile.asLat(), lngTile.asLng()) } }
                .distinct()
    }
    
    
    fun forZoom(zoomRange: IntRange) : List<Tile> {
        val tiles = mutableListOf<Tile>()
        for(zoom in zoomRange) {

            val westTile = getTileXFromLongitude(bounds.longitudeWest, zoom)
            val eastTile = getTileXFromLongitude(bounds.longitudeEast, zoom)
            // Taking min and max spans the rectangle whichever edge maps to the lower number.
            val minXTile = min(westTile, eastTile)
            val maxXTile = max(westTile, eastTile)
            
            // North gives the smaller row, since the row number falls as latitude rises.
            val northTile = getTileYFromLatitude(bounds.latitudeNorth, zoom)
            val southTile = getTileYFromLatitude(bounds.latitudeSouth, zoom)
            val minYTile = min(northTile, southTile)
            val maxYTile = max(northTile, southTile)
            
            // All zooms share one list, ordered by zoom, then column, then row.
            for(x in minXTile..maxXTile) {
                for (y in minYTile..maxYTile) {
                    tiles.add(
                            Tile(
                                    xNumber = Tile.Number(x),
                                    yNumber = Tile.Number(y),
                                    zoom = Tile.Zoom(zoom)
                            )
                    )
                }
            }
        }
        return tiles
    }

    // Web Mercator tile column for the given longitude
    private fun getTileXFromLongitude(longitude: Double, zoom: Int) =
            floor((longitude + 180) / 360 * 2.0.pow(zoom)).toInt()

    // Web Mercator tile row for the given latitude
    private fun getTileYFromLatitude(latitude: Double, zoom: Int): Int {
        val latitudeRad = (latitude * PI) / 180
        val maxTile = 2.0.pow(zoom).toInt() - 1
        // At latitude 0 the log term is ln(1) = 0, giving row 2^zoom / 2, so row 1 at zoom 1; near
        // the poles coerceIn clamps to 0..maxTile.
        return floor((1 - ln(tan(latitudeRad) + 1 / cos(latitudeRad)) / PI) / 2 * 2.0.pow(zoom) ).toInt()
                .coerceIn(0, maxTile)
    }
}
