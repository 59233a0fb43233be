/*
 * Flow collector for user location view states: each new state first has its buttonStateUser saved
 * as camera state in the navigation view model, then the controller renders that state onto the
 * location button and the text button.
 */
package pl.norririo.componentMainMap.features.map.navigation

import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState

internal class NavigationMapControllerPrepareMapButtonClosure2x1(
    private val controller: NavigationMapController,
    private val navigationMapButton: UserLocationButton,
    private val mapButtonText: MaterialButton
) : FlowCollector<UserLocationViewState> {
    override suspend fun emit(newState: UserLocationViewState) {
        controller.androidNavigationViewModel.saveCameraState(newState.buttonStateUser)
        controller.renderLocationViewState(newState, navigationMapButton, mapButtonText)
    }

}
