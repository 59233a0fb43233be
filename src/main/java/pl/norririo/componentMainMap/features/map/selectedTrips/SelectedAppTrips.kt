/*
 * Bundles selected trips with their map position; isNotEmpty tells whether the list holds any
 * trip.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.model.trip.AppTrip

data class SelectedAppTrips(val trips: List<AppTrip>, val position: LatLng) {

    val isNotEmpty get() = trips.isNotEmpty()
}
