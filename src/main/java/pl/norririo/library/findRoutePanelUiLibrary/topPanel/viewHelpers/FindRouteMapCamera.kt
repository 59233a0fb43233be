/*
 * Sends camera position updates to the map engine and skips any update equal to the last one the
 * map applied.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers

import android.graphics.Bitmap

import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.mapView.MapView

class FindRouteMapCamera(private val mapView: MapView<Bitmap>) {

    private var cameraUpdate: CameraPositionUpdate? = null

    fun updateIfNeeded(cameraPositionUpdate: CameraPositionUpdate) {
        if (cameraPositionUpdate != cameraUpdate) {
            // The stored update changes only when this block runs on the map, so the check above
            // compares against the last update actually applied.
            mapView.postOnMap { mapEngine ->
                cameraUpdate = cameraPositionUpdate
                mapEngine.updateCamera(
                    cameraPositionUpdate = cameraPositionUpdate
                )
            }
        }
    }
}
