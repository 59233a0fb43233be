/*
 * Map-engine callback that applies one camera position update, fixed at construction, to whichever
 * engine it is invoked with.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class NavigationMapControllerResolveLocationViewEffectClosure3(
    private val positionUpdate: CameraPositionUpdate
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        it.updateCamera(positionUpdate)
    }
}
