/*
 * Translates a LocationRequest into a fused location provider request. The accuracy picks the
 * priority, the interval is passed in whole milliseconds, and the request type picks coarse or
 * fine granularity. Both choices are exhaustive when expressions, so a new enum value does not
 * compile until it is mapped.
 */
package pl.norririo.library.location.mapping

import com.google.android.gms.location.Granularity
import com.google.android.gms.location.Priority
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.request.LocationRequestAccuracy
import pl.norririo.library.location.request.LocationRequestType

/**
 * The library's [LocationRequest] as a request of the fused location provider.
 */
object AndroidLocationRequestMapper {

    /**
     * inWholeMilliseconds truncates, so an interval of 1.9 ms becomes 1 ms.
     */
    fun map(request: LocationRequest): com.google.android.gms.location.LocationRequest =
        com.google.android.gms.location.LocationRequest.Builder(priority(request.accuracy), request.interval.inWholeMilliseconds)
            .setGranularity(
                when (request.type) {
                    LocationRequestType.COARSE -> Granularity.GRANULARITY_COARSE
                    LocationRequestType.FINE -> Granularity.GRANULARITY_FINE
                }
            )
            .build()

    private fun priority(accuracy: LocationRequestAccuracy) = when (accuracy) {
        LocationRequestAccuracy.MAX_ACCURACY -> Priority.PRIORITY_HIGH_ACCURACY
        LocationRequestAccuracy.BALANCED_ACCURACY -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
        LocationRequestAccuracy.LOW_ACCURACY -> Priority.PRIORITY_LOW_POWER
    }
}
