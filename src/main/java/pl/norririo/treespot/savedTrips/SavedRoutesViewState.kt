/*
 * Immutable state for the saved-routes screen, starting as loading with no trips.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.treespot.commonModel.model.RouteInformation

/**
 * showEmpty follows trips only at construction; copy(trips = ...) keeps the old showEmpty unless
 * it is passed too.
 */
data class SavedRoutesViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val trips: List<RouteInformation> = emptyList(),
    val showEmpty: Boolean = trips.isEmpty()
)
