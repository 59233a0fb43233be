/*
 * Map-engine callback that switches on the user location marker of whichever engine it is invoked
 * with.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

internal object NavigationMapControllerPrepareMapButtonClosure : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        it.showUserLocationMarker()
    }

}
