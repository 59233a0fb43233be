/*
 * Camera attribute update that animates into a view tilted by 60 degrees and turned to a new
 * bearing, while keeping the controller's current zoom.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent
import pl.norririo.mapEngine.cameraUpdate.AttributesUpdateCreator

internal class MapControllerResolveLocationViewEffectPositionUpdateClosure2(
    private val effect: UserLocationViewEvent,
    private val controller: MapController,
) : (AttributesUpdateCreator) -> Unit {

    override fun invoke(updateCreator: AttributesUpdateCreator) {
        updateCreator.apply {
            // The event must be a SetNewBearing, because the cast throws ClassCastException for
            // any other event type.
            bearing = (effect as UserLocationViewEvent.SetNewBearing).bearing
            tilt = 60.0
            animate = true
            zoom = controller.cameraZoom
        }
    }
}
