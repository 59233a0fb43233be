/*
 * Fills in an attributes camera update for a bearing change: animated, taking the bearing from the
 * event and tilt and zoom from the controller's current values.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent
import pl.norririo.mapEngine.cameraUpdate.AttributesUpdateCreator

internal class NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure2(
    private val effect: UserLocationViewEvent,
    private val controller: NavigationMapController
) : (AttributesUpdateCreator) -> Unit {

    override fun invoke(updater: AttributesUpdateCreator) {
        // The event must be a SetNewBearing; any other event type makes this cast throw
        // ClassCastException.
        updater.bearing = (effect as UserLocationViewEvent.SetNewBearing).bearing
        updater.tilt = controller.currentTilt
        updater.animate = true
        updater.zoom = controller.cameraZoom
    }
}
