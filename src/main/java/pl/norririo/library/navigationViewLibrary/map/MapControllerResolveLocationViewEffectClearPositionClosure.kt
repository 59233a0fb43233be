/*
 * Camera attribute update that animates the map back to a zero-bearing view with no tilt.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.mapEngine.cameraUpdate.AttributesUpdateCreator

internal object MapControllerResolveLocationViewEffectClearPositionClosure : (AttributesUpdateCreator) -> Unit {

    override fun invoke(updateCreator: AttributesUpdateCreator) {
        updateCreator.apply {
            bearing = 0.0
            tilt = 0.0
            animate = true
        }
    }
}
