/*
 * A collector that applies each user location view state to the fragment's location button.
 */
package pl.norririo.treespot.featureQuest.game.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState

internal class QuestGameMapFragmentSetupUserLocationClosure2x1(
    private val fragment: QuestGameMapFragment
) : FlowCollector<UserLocationViewState> {
    override suspend fun emit(value: UserLocationViewState) {
        with(fragment.viewBinding) {
            locationButton.setState(value.buttonStateUser)
            // View rotation takes a Float, so the state's rotation value is converted before it is
            // assigned.
            locationButton.rotation = value.rotation.toFloat()
        }
    }
}
