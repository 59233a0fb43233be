/*
 * Cuts a route trace down to the part already travelled, ending at the user's last cached location
 * projected onto the nearest segment.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.segment.findClosestSegment
import pl.norririo.library.units.distance.Distance

class UserPolylineCreator(
    private val outOfRouteDistance: Distance,
) {
    /**
     * Overwritten on every call, including with null when no successful location is cached.
     */
    private var lastLocation: LatLngAlt? = null

    /**
     * Any exception, from the location lookup or the list slicing, also gives an empty list.
     */
    fun createPolyline(trace: List<LatLngAlt>): List<LatLng> = runCatching {
        // The current location is used and kept.
        lastLocation = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
        lastLocation?.let { locationNotNull ->
            if (trace.size > 1) {
                // With closestSegment.index 3, points 0 to 2 are kept, then the segment start and
                // the projected point.
                trace.findClosestSegment(locationNotNull)?.let { closestSegment ->
                    closestSegment.calculatePerpendicularPoint(locationNotNull).run {
                        // A projection farther than outOfRouteDistance counts as off-route and
                        // yields an empty list.
                        if (distanceToPoint(locationNotNull) <= outOfRouteDistance) {
                            trace.subList(0, closestSegment.index) + listOf(closestSegment.start, this)
                        } else {
                            listOf()
                        }
                    }
                } ?: listOf()
            } else {
                listOf()
            }
        } ?: listOf()
    }.getOrDefault(listOf())
}
