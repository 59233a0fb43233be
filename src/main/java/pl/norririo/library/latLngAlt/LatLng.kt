package pl.norririo.library.latLngAlt

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.serialization.Serializable

import pl.norririo.library.kotlinUtils.math.lerp
import pl.norririo.library.latLngAlt.format.CoordinatesDecimalFormat
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * "LatLng" - a geographical position: [latitude] and [longitude] in degrees.
 */
@Serializable(with = LatLngSerializer::class)
public interface LatLng {
    /**
     * Latitude in degrees, -90..90.
     */
    public val latitude: Double

    /**
     * Longitude in degrees, -180..180.
     */
    public val longitude: Double

    /**
     * Great-circle distance to [secondPoint].
     */
    public fun distanceToPoint(secondPoint: LatLng): Distance =
        calculateDistance(latitude, longitude, secondPoint.latitude, secondPoint.longitude)

    /**
     * Initial bearing to [position] in degrees, clockwise from north, 0..360.
     */
    public fun angleToCoordinate(position: LatLng): Double {
        val fromLatitude = latitude.toRadians()
        val toLatitude = position.latitude.toRadians()
        val longitudeDifference = (position.longitude - longitude).toRadians()
        val y = sin(longitudeDifference) * cos(toLatitude)
        val x = cos(fromLatitude) * sin(toLatitude) - sin(fromLatitude) * cos(toLatitude) * cos(longitudeDifference)
        return (atan2(y, x) * 180.0 / PI + 360.0) % 360.0
    }

    /**
     * The point of the segment [pointA]-[pointB] closest to this position (its ends included).
     */
    public fun closestPointBetween(pointA: LatLng, pointB: LatLng): LatLng =
        pointBetween(pointA, pointB, Fraction(fractionOfClosestPoint(pointA, pointB)))

    /**
     * Distance from this position to the segment [pointA]-[pointB].
     */
    public fun distanceToPointBetween(pointA: LatLng, pointB: LatLng): Distance =
        distanceToPoint(closestPointBetween(pointA, pointB))

    /**
     * The point of the line through [points] closest to this position, with the indexes of the segment it lies on;
     * `null` for no points.
     */
    public fun closestPointTo(points: List<LatLng>): ClosestPoint? {
        if (points.size == 1) {
            return ClosestPoint(points[0], 0, 0, Fraction(0f), distanceToPoint(points[0]))
        }
        return points.zipWithNext().mapIndexed { index, (pointA, pointB) ->
            val fraction = Fraction(fractionOfClosestPoint(pointA, pointB))
            val point = pointBetween(pointA, pointB, fraction)
            ClosestPoint(point, index, index + 1, fraction, distanceToPoint(point))
        }.minByOrNull { it.distanceToRoute }
    }

    /**
     * Where along [pointA]-[pointB] (0..1) this position projects, on a local flat projection.
     */
    private fun fractionOfClosestPoint(pointA: LatLng, pointB: LatLng): Float {
        val longitudeScale = cos(pointA.latitude * PI / 180.0)
        val segmentX = (pointB.longitude - pointA.longitude) * longitudeScale
        val segmentY = pointB.latitude - pointA.latitude
        val lengthSquared = segmentX * segmentX + segmentY * segmentY
        if (lengthSquared == 0.0) return 0f
        val pointX = (longitude - pointA.longitude) * longitudeScale
        val pointY = latitude - pointA.latitude
        return ((pointX * segmentX + pointY * segmentY) / lengthSquared).coerceIn(0.0, 1.0).toFloat()
    }

    /**
     * Position as readable text: "53.12321, 18.00034" (up to five decimal places).
     */
    public fun toGeographicCoordinateFormat(): String =
        CoordinatesDecimalFormat().let { "${it.format(latitude)}, ${it.format(longitude)}" }

    public companion object {
        /**
         * Mean Earth radius in meters.
         */
        private const val EARTH_RADIUS = 6_371_000.0

        public const val MIN_CORRECT_LATITUDE: Double = -90.0
        public const val MAX_CORRECT_LATITUDE: Double = 90.0

        public val latitudeCorrectRange: ClosedFloatingPointRange<Double> = MIN_CORRECT_LATITUDE..MAX_CORRECT_LATITUDE
        public val longitudeCorrectRange: ClosedFloatingPointRange<Double> = -180.0..180.0

        /**
         * Latitude value used when the latitude is not known.
         */
        public const val UNKNOWN_LATITUDE: Double = Double.MIN_VALUE

        /**
         * Longitude value used when the longitude is not known.
         */
        public const val UNKNOWN_LONGITUDE: Double = Double.MIN_VALUE

        /**
         * Creates a [LatLng] object.
         */
        public fun create(latitude: Double, longitude: Double): LatLng = BaseLatLng(latitude, longitude)

        /**
         * Haversine distance between two positions given in degrees.
         */
        public fun calculateDistance(fromLatitude: Double, fromLongitude: Double, toLatitude: Double, toLongitude: Double): Distance {
            val latitudeDifference = (toLatitude - fromLatitude).toRadians()
            val longitudeDifference = (toLongitude - fromLongitude).toRadians()
            val a = sin(latitudeDifference / 2).let { it * it } +
                cos(fromLatitude.toRadians()) * cos(toLatitude.toRadians()) * sin(longitudeDifference / 2).let { it * it }
            return (EARTH_RADIUS * 2 * atan2(sqrt(a), sqrt(1 - a))).meters
        }

        /**
         * Picking point between [point1] and [point2]: [f] 0 gives [point1], 1 gives [point2].
         */
        public fun pointBetween(point1: LatLng, point2: LatLng, f: Fraction): LatLng = create(
            lerp(point1.latitude, point2.latitude, f.value),
            lerp(point1.longitude, point2.longitude, f.value)
        )

        private fun Double.toRadians(): Double = this * PI / 180.0
    }
}
