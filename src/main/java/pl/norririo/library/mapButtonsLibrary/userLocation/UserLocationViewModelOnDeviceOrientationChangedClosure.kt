/*
 * Throttles device-orientation updates for the user-location view model by comparing each reported
 * heading and time with the bearing and time cached in the model, so only large and spaced-out
 * changes reach the view as bearing events.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import com.google.android.gms.location.DeviceOrientation
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import kotlin.math.abs

internal class UserLocationViewModelOnDeviceOrientationChangedClosure(
    private val orientation: DeviceOrientation,
    private val model: UserLocationViewModel
) : suspend (CoroutineScope) -> Unit {

    // Emits a new bearing only when both the angle and the time thresholds are exceeded.
    override suspend fun invoke(scope: CoroutineScope) {
        val newBearing = orientation.headingDegrees.toDouble()
        val now = Clock.System.now()
        val angleDiff = abs(newBearing - model.cachedBearing)
        val timeDiff = now - model.cachedTime

        // Both checks are strict: with a cached bearing of 10 and a new one of 25, the difference
        // of 15 passes only if minBearingAngle is below 15 and more than timeInterval has passed.
        if (angleDiff > model.minBearingAngle && timeDiff > model.timeInterval) {
            // Rejected readings leave the cache alone, so slow drift adds up against the last
            // emitted bearing until it crosses the threshold.
            model.cachedBearing = newBearing
            model.cachedTime = now
            model.mutableViewEvent.emitEvent(UserLocationViewEvent.SetNewBearing(newBearing))
        }
    }
}
