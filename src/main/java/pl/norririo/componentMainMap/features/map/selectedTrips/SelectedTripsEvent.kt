/*
 * Sealed selection events: one trip clicked, several trips selected at a position, or the
 * selection cleared, so a when over them needs no else branch.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.treespot.commonModel.model.trip.AppTrip

sealed class SelectedTripsEvent {
    class AppTripClicked(val trip: AppTrip) : SelectedTripsEvent()
    class AppTripsSelected(val selectedAppTrips: SelectedAppTrips): SelectedTripsEvent()
    object AppTripsUnselected: SelectedTripsEvent()
}
