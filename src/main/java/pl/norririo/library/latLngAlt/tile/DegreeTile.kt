package pl.norririo.library.latLngAlt.tile

/**
 * A part of the map named by the latitude and longitude of its south-west corner, in degrees.
 */
data class DegreeTile(val latitude: Latitude, val longitude: Longitude) {
    @JvmInline
    value class Latitude(val value: Double)

    @JvmInline
    value class Longitude(val value: Double)
}
