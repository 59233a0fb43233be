package pl.norririo.library.latLngAlt

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.serialization.Serializable

import pl.norririo.library.kotlinUtils.math.lerp
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.latLngAlt.utils.round
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * "LatLngAlt" - is a extension of [LatLng] class containing [altitude] data.
 */
@Serializable(with = LatLngAltSerializer::class)
public interface LatLngAlt : LatLng {
    /**
     * Altitude in meters.
     */
    public val altitude: Double

    /**
     * Getting angle in degrees to coordinate, ignoring altitude.
     */
    public fun angleToCoordinate(position: LatLngAlt): Double {
        // Casting position to LatLng picks the LatLng overload. Passed as LatLngAlt, the call
        // would resolve to this method again.
        return (this as LatLng).angleToCoordinate(position as LatLng)
    }

    /**
     * Calculate distance to [secondPoint] with height difference included.
     *
     * @param secondPoint - anotherPoint.
     */
    public fun distanceWithHeightToPoint(secondPoint: LatLngAlt): Distance {
        return calculateDistanceWithHeight(this, secondPoint)
    }

    /**
     * Method of rounding [latitude], [longitude] and [altitude] by provided [precision].
     * @return New [LatLngAlt] object with rounded data.
     */
    public fun roundTo(precision: Int): LatLngAlt {
        // The unknown-altitude marker is kept as it is, because rounding Double.MIN_VALUE to any
        // practical precision gives 0.0 and the point would then claim sea level.
        return create(
            latitude = latitude.round(precision),
            longitude = longitude.round(precision),
            altitude = if (altitude == UNKNOWN_ALTITUDE) altitude else altitude.round(precision)
        )
    }

    private fun toDegrees(angrad: Double): Double = angrad * 180.0 / PI

    /**
     * UNKNOWN_ALTITUDE is Double.MIN_VALUE, the smallest positive double, not a negative number.
     * It differs from 0.0, so sea level stays a real altitude, and it is matched by exact
     * equality.
     */
    public companion object {
        /**
         * Altitude value used when the altitude is not known.
         */
        public val UNKNOWN_ALTITUDE: Double = Double.MIN_VALUE

        /**
         * Creates a [LatLngAlt] object.
         */
        public fun create(
            latitude: Double,
            longitude: Double,
            altitude: Double = UNKNOWN_ALTITUDE
        ): LatLngAlt =
            BaseLatLngAlt(latitude, longitude, altitude)

        /**
         * Method of copying [LatLngAlt].
         */
        public fun create(latLngAlt: LatLngAlt): LatLngAlt =
            create(latLngAlt.latitude, latLngAlt.longitude, latLngAlt.altitude)

        /**
         * Creating [LatLngAlt] with optional parameter of [altitude]
         */
        public fun create(
            latLng: LatLng,
            altitude: Double = UNKNOWN_ALTITUDE
        ): LatLngAlt =
            create(
                latLng.latitude,
                latLng.longitude,
                altitude
            )

        /**
         * Getting a random [LatLngAlt] object.
         */
        public fun random(): LatLngAlt = create(
            Random.nextDouble(-90.0, 90.0),
            Random.nextDouble(-180.0, 180.0),
            Random.nextDouble(0.0, 3000.0)
        )

        /**
         * Getting a random [LatLngAlt] object in Poland.
         */
        public fun randomInPoland(): LatLngAlt = create(
            Random.nextDouble(49.1, 54.6),
            Random.nextDouble(14.5, 23.8),
            Random.nextDouble(0.0, 120.0)
        )

        /**
         * Getting a random [LatLngAlt] list in Poland with specified length.
         */
        public fun randomList(size: Int): List<LatLngAlt> = ArrayList<LatLngAlt>(size).apply {
            // The list is sized up front, so it never reallocates. A negative size makes the
            // ArrayList constructor throw before any point is generated.
            repeat(size) {
                add(randomInPoland())
            }
        }

        /**
         * Calculating distance (Euclidean distance - a^2 = b^2 + c^2) between [from] and [to] positions.
         */
        public fun calculateDistanceWithHeight(from: LatLngAlt, to: LatLngAlt): Distance {
            val distance =
                LatLng.calculateDistance(from.latitude, from.longitude, to.latitude, to.longitude)
            val height = to.altitude - from.altitude
            // Flat right-triangle approximation, e.g. 300 m ground distance and 400 m height
            // difference give 500 m. The sign of the height difference does not matter once
            // squared. An unknown altitude enters the sum as its near-zero value.
            return (distance.inMeters.pow(2) + height.pow(2)).let(::sqrt).meters
        }

        /**
         * Picking point between two [LatLngAlt] using [fraction].
         * Use goal_to_start ratio to get proper position i.e.
         * 1. position -> 800. 2. position -> 1000. goal -> 900. Ratio -> (900 - 800) / (1000 - 800) = 50%
         * @see [LatLng.pointBetween]
         */
        public fun pointBetween(from: LatLngAlt, to: LatLngAlt, fraction: Fraction): LatLngAlt =
            create(
                LatLng.pointBetween(from, to, fraction),
                altitude = lerp(
                    from.altitude,
                    to.altitude,
                    fraction.value
                )
            )
    }
}
