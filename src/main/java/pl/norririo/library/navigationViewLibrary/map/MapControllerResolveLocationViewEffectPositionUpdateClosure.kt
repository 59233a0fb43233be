/*
 * Sets up a move-to-point camera update so that the camera animates to the point instead of
 * jumping.
 */
package pl.norririo.library.navigationViewLibrary.map

import pl.norririo.mapEngine.cameraUpdate.ToPointUpdateCreator

internal object MapControllerResolveLocationViewEffectPositionUpdateClosure : (ToPointUpdateCreator) -> Unit {

    override fun invoke(updateCreator: ToPointUpdateCreator) {
        updateCreator.animate = true
    }
}
