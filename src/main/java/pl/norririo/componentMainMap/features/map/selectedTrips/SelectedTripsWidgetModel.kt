/*
 * Turns a tap on map segments into a selection of app trips and publishes the outcome twice: as a
 * result through sendResult and as an event through emitEvent. A segment click launches a
 * coroutine on the shared scope. It resolves the selected trips with the trip repository and then
 * looks up the matching app trips. Clicking one app trip first clears the selection and then emits
 * the click event.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class SelectedTripsWidgetModel(
    private val tripRepository: TripRepository,
    private val selectedTripRepository: SelectedTripRepository,
    private val scope: CoroutineScope,
    ) : StateWidgetModel<SelectedTripsState, SelectedTripsResult, SelectedTripsEvent>(SelectedTripsState(), scope) {

    fun clickedInSegments(selectedSegments: SelectedSegments, currentTripModifiers: List<ItemModifier>) {
        checkSelectedTrips(selectedSegments, currentTripModifiers)
    }

    /**
     * Suspends until both the removal result and the unselected event are sent, result first.
     */
    suspend fun removeSelectedAppTrips() {
        sendResult(SelectedTripsResult.RemoveSelectedAppTrips)
        emitEvent(SelectedTripsEvent.AppTripsUnselected)
    }

    private fun checkSelectedTrips(segments: SelectedSegments, currentTripModifiers: List<ItemModifier>) {
        // Returns at once without a Job, so callers cannot await or cancel this lookup.
        scope.launch {
            val selectedTrips = segments.getSelectedTrips(
                tripRepository,
                currentTripModifiers
            )
            val appTrips = selectedTripRepository.getFor(
                selectedTrips.position,
                selectedTrips.tripsIds
            )
            // An empty lookup clears the selection, exactly like removeSelectedAppTrips.
            if (!appTrips.isNotEmpty) {
                sendResult(SelectedTripsResult.RemoveSelectedAppTrips)
                emitEvent(SelectedTripsEvent.AppTripsUnselected)
            } else {
                sendResult(SelectedTripsResult.AppTripsSelected(appTrips))
                emitEvent(SelectedTripsEvent.AppTripsSelected(appTrips))
            }
        }
    }

    fun appTripClicked(trip: AppTrip): Job {
        // The returned Job lets callers wait until clearing and the click event have both been
        // emitted.
        return scope.launch {
            removeSelectedAppTrips()
            emitEvent(SelectedTripsEvent.AppTripClicked(trip))
        }
    }
}
