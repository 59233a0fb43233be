/*
 * Pairs a Google Maps camera update with a second update, both fixed at construction.
 */
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate

data class SafeCameraUpdate(
        val cameraUpdate: CameraUpdate,
        val errorCameraUpdate: CameraUpdate
) {
    companion object {
        /**
         * Passes the same update for both fields, so the second always equals the first.
         */
        fun createFromSafe(cameraUpdate: CameraUpdate) = SafeCameraUpdate(cameraUpdate, cameraUpdate)
    }
}
