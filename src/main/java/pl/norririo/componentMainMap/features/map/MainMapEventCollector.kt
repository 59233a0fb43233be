/*
 * Routes each map event collected from a flow to the fragment it was built with, and ignores any
 * event type not handled here.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState

class MainMapEventCollector(private val fragment: MainMapFragment) : FlowCollector<MainMapEvent> {
    override suspend fun emit(event: MainMapEvent) {
        when (event) {
            is MainMapEvent.MapClicked -> {
                // A map tap clears the trip, guide item, search cloud and route POI selections in
                // turn.
                with(fragment.viewModel) {
                    selectedTrips.removeSelectedAppTrips()
                    poiMarkers.deselectGuideItem()
                    searchPois.hideCloud()
                    this.mapRoute.removeSelectedPoi()
                }
            }


            is MainMapEvent.UpdateCamera -> {
                // The user-location button goes back to idle before the camera is moved somewhere
                // else.
                fragment.userLocationViewModel.setButtonState(
                    UserLocationButtonState.IDLE,
                    false
                )
                // The camera move is not applied here but posted to the map, which runs it later
                // with its engine.
                fragment.mapView.postOnMap(UpdateCameraLambda(event))
            }

            is MainMapEvent.TileChanged -> {
                fragment.concreteMapView.setTile(event.mapTile)
            }

            else -> Unit
        }
    }

}
