/*
 * Connects the selected-trips model to the map. Each state shows the trips cloud when it holds a
 * non-empty selection and hides it otherwise. An AppTripsSelected event moves the camera to the
 * selection's position, and a tap on a trip in the cloud is passed back to the model through
 * appTripClicked.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.commonModel.model.trip.AppTrip

class SelectedTripsWidget(
    private val mapView: MapboxView,
    private val mapViewModel: MainMapViewModel,
    lifecycleOwner: LifecycleOwner,
    private val model: SelectedTripsWidgetModel
) : Widget<SelectedTripsState, SelectedTripsResult, SelectedTripsEvent>(model) {

    private val scope = lifecycleOwner.lifecycleScope

    /**
     * The MapboxView is cast to AndroidMapView, which throws ClassCastException if it is not one.
     */
    internal val selectedTripsCloud: SelectedAppTripsCloud =
        SelectedAppTripsCloud(mapView as AndroidMapView, this::selectedTripClicked)

    private fun selectedTripClicked(trip: AppTrip) {
        model.appTripClicked(trip)
    }

    override suspend fun SelectedTripsState.renderState() {
        val state = this
        // The update is launched in the lifecycle scope and waits until the owner is at least
        // created. renderState therefore returns without waiting for the cloud to change.
        scope.launchWhenCreated {
            val selectedAppTrips = state.selectedAppTrips
            // A null selection and an empty one both hide the cloud, so a state without trips
            // removes it.
            if (selectedAppTrips != null && selectedAppTrips.isNotEmpty) {
                selectedTripsCloud.showCloud(selectedAppTrips.trips, selectedAppTrips.position)
            } else {
                selectedTripsCloud.hideCurrentCloud()
            }
        }
    }

    override suspend fun SelectedTripsEvent.resolveEvent() {
        // Only AppTripsSelected is handled here, and any other event is ignored.
        when (this) {
            is SelectedTripsEvent.AppTripsSelected -> animateCameraToSelectedTrips(selectedAppTrips)
            else -> Unit
        }
    }

    /**
     * Hands the default animation sequence and a label to the map view model instead of moving the
     * camera directly.
     */
    private fun animateCameraToSelectedTrips(selectedAppTrips: SelectedAppTrips) {
        mapViewModel.updateCamera(
            animateSequenceToPositionWithDefaultSettings(selectedAppTrips.position),
            "To selected trips"
        )
    }

}
