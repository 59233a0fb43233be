/*
 * Pairs an integer degree with a fractional part, and sums them into a latitude or longitude tile.
 */
package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.tile.DegreeTile

internal data class DegreeTilePart(val value: Int, val partValue: Double) {
    /**
     * For example, value 50 and partValue 0.25 give a tile built from 50.25.
     */
    fun asLat(): DegreeTile.Latitude = DegreeTile.Latitude(value + partValue)
    fun asLng(): DegreeTile.Longitude = DegreeTile.Longitude(value + partValue)
}
