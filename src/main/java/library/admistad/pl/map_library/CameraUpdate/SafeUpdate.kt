package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/**
 * Moves (or, with [animate], animates) the camera by the update; when the map refuses it (bounds before the
 * map has its size), by the update's error update.
 */
fun GoogleMap.safeUpdate(update: SafeCameraUpdate, animate: Boolean) {
    try {
        apply(update.cameraUpdate, animate)
    } catch (e: IllegalStateException) {
        apply(update.errorCameraUpdate, animate)
    }
}

private fun GoogleMap.apply(cameraUpdate: CameraUpdate, animate: Boolean) {
    if (animate) animateCamera(cameraUpdate) else moveCamera(cameraUpdate)
}
