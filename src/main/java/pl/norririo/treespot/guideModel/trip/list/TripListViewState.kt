/*
 * Immutable screen state for the trip list; a fresh one shows loading with no trips, so showEmpty
 * starts true.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.commonModel.model.trip.AppTrip

data class TripListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val trips: List<AppTrip> = emptyList(),
    val showMapButton: Boolean = true,
    val showEmpty: Boolean = trips.isEmpty(),
) {
}
