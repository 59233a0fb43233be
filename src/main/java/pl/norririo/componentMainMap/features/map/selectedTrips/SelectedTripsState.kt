package pl.norririo.componentMainMap.features.map.selectedTrips

/**
 * @param selectedAppTrips trips going along the clicked trails, shown in a cloud
 */
data class SelectedTripsState(
    val selectedAppTrips: SelectedAppTrips? = null,
)
