/*
 * Immutable LatLngAltTimestamp value whose timestamp is a Duration rather than a calendar instant.
 */
package pl.norririo.library.latLngAlt

import kotlin.time.Duration

data class BaseLatLngAltTimestamp(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double,
    override val timestamp: Duration
) : LatLngAltTimestamp
