/*
 * When applied to a map engine, this shows the user location marker first and then moves the
 * camera using the position update given at construction.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.graphics.Bitmap
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class MapControllerResolveLocationViewEffectClosure4(private val positionUpdate: CameraPositionUpdate) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(mapEngine: MapEngine<Bitmap>) {
        mapEngine.showUserLocationMarker()
        mapEngine.updateCamera(positionUpdate)
    }
}
