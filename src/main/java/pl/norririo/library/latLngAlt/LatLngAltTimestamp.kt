package pl.norririo.library.latLngAlt

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.serialization.Serializable

import pl.norririo.library.latLngAlt.serializer.LatLngAltSecondsTimestampSerializer

/**
 * "LatLngAltTimestamp" - is a extension of [LatLngAlt] class containing [latitude], [longitude], [altitude] and [timestamp] data.
 */
@Serializable(with = LatLngAltSecondsTimestampSerializer::class)
public interface LatLngAltTimestamp : LatLngAlt {
    /**
     * Timestamp in duration type.
     */
    public val timestamp: Duration

    public companion object {
        /**
         * Not known timestamp.
         * @see [UNKNOWN_DURATION]
         */
        public val UNKNOWN_TIMESTAMP: Double = Double.MIN_VALUE

        /**
         * Duration representation of timestamp [UNKNOWN_TIMESTAMP].
         * @see [UNKNOWN_TIMESTAMP]
         */
        public val UNKNOWN_DURATION: Duration = Double.MIN_VALUE.milliseconds

        /**
         * Creates a [LatLngAltTimestamp] object.
         */
        public fun create(
            latitude: Double,
            longitude: Double,
            altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE,
            timestamp: Duration = UNKNOWN_DURATION
        ): LatLngAltTimestamp =
            BaseLatLngAltTimestamp(
                latitude = latitude,
                longitude = longitude,
                altitude = altitude,
                timestamp = timestamp
            )
    }
}
