/*
 * Flow collector for user location view events: each event goes first to the controller's optional
 * mapButtonEffect hook, which is skipped when null, and then to resolveLocationViewEffect.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent

internal class NavigationMapControllerPrepareMapButtonClosure5x1(
    private val controller: NavigationMapController
) : FlowCollector<UserLocationViewEvent> {
    override suspend fun emit(effect: UserLocationViewEvent) {
        controller.mapButtonEffect?.invoke(effect)
        controller.resolveLocationViewEffect(effect)
    }
}
