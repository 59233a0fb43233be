/*
 * Collects user-location view states and applies each one to the location button. The button's
 * state is set from it, and its rotation is converted to a float, which View reads as degrees.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState

internal class MainMapHudFragmentSetupUserLocationClosure2x1(private val fragment: MainMapHudFragment) : FlowCollector<UserLocationViewState> {
    override suspend fun emit(value: UserLocationViewState) {
        fragment.binding.mainMapLocation.setState(value.buttonStateUser)
        fragment.binding.mainMapLocation.rotation = value.rotation.toFloat()
    }
}
