package pl.norririo.library.latLngAlt.tile

/**
 * A Web Mercator map tile: column [xNumber], row [yNumber] at [zoom].
 */
data class Tile(val xNumber: Number, val yNumber: Number, val zoom: Zoom) {
    @JvmInline
    value class Number(val value: Int)

    @JvmInline
    value class Zoom(val value: Int)
}
