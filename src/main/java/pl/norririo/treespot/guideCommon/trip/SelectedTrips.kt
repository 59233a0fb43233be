/*
 * Holds ids of trips selected at a position, with flags for whether the list is empty.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.item.ItemId

data class SelectedTrips(
    val tripsIds: List<ItemId>,
    val position: LatLng,
) {

    val noneClicked = tripsIds.isEmpty()
    /**
     * Both flags are fixed at construction and stay in step; copy builds a new object, so it
     * recomputes them.
     */
    val anyClicked = !noneClicked
}
