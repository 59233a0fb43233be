/*
 * Callback that zooms the map out by one level while keeping the camera's current centre.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

object MainMapFragmentOnViewStateRestoredClosure5x1 : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        // Zoom is read only once. For example, at zoom 12 the camera is sent to zoom 11 at the
        // same latitude and longitude, with no altitude passed.
        val zoom = engine.cameraPosition.zoom
        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                BaseLatLngAlt(engine.cameraPosition.latitude, engine.cameraPosition.longitude),
                zoom - 1,
                true,
                null,
                null,
                false
            )
        )
    }
}
