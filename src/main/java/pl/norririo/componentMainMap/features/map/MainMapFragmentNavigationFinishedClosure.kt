/*
 * Stateless callback that shows the user location marker on the map engine it is given.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

object MainMapFragmentNavigationFinishedClosure : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        engine.showUserLocationMarker()
    }
}
