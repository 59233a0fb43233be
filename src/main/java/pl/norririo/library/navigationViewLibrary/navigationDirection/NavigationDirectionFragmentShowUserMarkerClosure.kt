/*
 * A stateless callback that tells the given map engine to show its user location marker.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

internal object NavigationDirectionFragmentShowUserMarkerClosure : (MapEngine<Bitmap>)->Unit {
    override fun invoke(mapEngine: MapEngine<Bitmap>) {
        mapEngine.showUserLocationMarker()
    }
}
