/*
 * Extension form of the segment and cumulative distance calculation for a point list.
 */
package pl.norririo.library.route.distance

import pl.norririo.library.latLngAlt.LatLng

fun List<LatLng>.calculateDistances(): RouteDistanceData = RouteDistanceCalculator.calculate(this)
