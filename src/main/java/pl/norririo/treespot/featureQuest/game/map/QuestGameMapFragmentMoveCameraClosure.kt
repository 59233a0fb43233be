/*
 * A closure that takes a map engine and sends it one camera update, built from the stored
 * position, the animation flag and the fragment's zoom.
 */
package pl.norririo.treespot.featureQuest.game.map

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

/**
 * Moves the map camera to the given position at the fragment's default zoom.
 */
internal class QuestGameMapFragmentMoveCameraClosure(
    private val position: LatLng,
    private val fragment: QuestGameMapFragment,
    private val animate: Boolean
) : (MapEngine<Bitmap>) -> Unit {
    /**
     * The zoom is read from the fragment each time the closure runs, not when it is built. The
     * position goes through toLatLng before it reaches the engine.
     */
    override fun invoke(mapEngine: MapEngine<Bitmap>) {
        mapEngine
            .updateCamera(
                CameraPositionUpdate.ToPointZoom(
                    latLng = position.toLatLng(),
                    zoom = fragment.getDefaultMapZoom(),
                    animate = animate
                )
            )
    }
}
