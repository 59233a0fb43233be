/*
 * Fills in a to-point camera update so that it is animated, keeps the controller's current tilt,
 * uses the given zoom, which may be null, and has dontZoomOut set.
 */
package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.mapEngine.cameraUpdate.ToPointUpdateCreator

internal class NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure1x1(
    private val controller: NavigationMapController,
    private val newZoom: Double?
) : (ToPointUpdateCreator) -> Unit {
    override fun invoke(updater: ToPointUpdateCreator) {
        updater.animate = true
        updater.tilt = controller.currentTilt
        updater.zoom = newZoom
        updater.dontZoomOut = true

    }
}
