package pl.norririo.library.location.request

import kotlin.time.Duration

/**
 * What location a subscriber needs: equal requests share one provider.
 */
data class LocationRequest(
    val type: LocationRequestType,
    val accuracy: LocationRequestAccuracy,
    val interval: Duration,
)
