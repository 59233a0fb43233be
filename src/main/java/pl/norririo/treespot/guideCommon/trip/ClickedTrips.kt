/*
 * Holds the trips found at a clicked point; noneClicked is computed once at construction.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latLngAlt.LatLng

data class ClickedTrips(
    val trips: List<Trip>,
    val clickedPoint: LatLng,
) {

    val noneClicked = trips.isEmpty()
}
