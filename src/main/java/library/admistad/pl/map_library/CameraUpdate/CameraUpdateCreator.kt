/*
 * Turns point lists, bounds builders and polylines into SafeCameraUpdate objects. Point-based
 * overloads send their points through one list method, which picks the stored default, a
 * single-point zoom or a bounds update. Bounds are built in one place, where a build failure also
 * falls back to the default passed to the constructor.
 */
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

open class CameraUpdateCreator(
    protected var defaultCameraUpdate: SafeCameraUpdate
) {

    /**
     * Zoom for the single-point case. It stays at 0 unless a subclass changes it.
     */
    protected var defaultZoom: Float = 0f

    fun getCameraUpdate(
        margin: Int,
        latLngs: List<LatLng>
    ): SafeCameraUpdate {
        // An empty list, such as a polyline with no points, returns the default.
        if (latLngs.isEmpty()) {
            return defaultCameraUpdate
        }

        // A single point is used as it is, even at zero latitude or longitude, because the zero
        // filter below only runs for two or more points.
        if (latLngs.size == 1) {
            return getCameraUpdate(defaultZoom, latLngs[0])
        }
        val latLngBoundsBuilder = LatLngBounds.builder()
        // Points at zero latitude or longitude are treated as missing
        latLngs.filter { !(it.latitude == 0.0 || it.longitude == 0.0) }.forEach {
            latLngBoundsBuilder.include(
                it
            )
        }

        return getCameraUpdate(margin, latLngBoundsBuilder)
    }

    fun getCameraUpdate(zoom: Float, latLng: LatLng): SafeCameraUpdate {
        return SafeCameraUpdate(
            CameraUpdateFactory.newLatLngZoom(latLng, zoom),
            CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        )
    }

    fun getCameraUpdate(
        margin: Int,
        builder: LatLngBounds.Builder
    ): SafeCameraUpdate {
        // LatLngBounds.Builder.build throws when no point was included, and the catch returns the
        // default.
        return try {
            val latLngBounds = builder.build()
            val update = CameraUpdateFactory.newLatLngBounds(latLngBounds, margin)
            // Paired with the bounds update is a zoom-16 update on the bounds center.
            val errorZoomUpdate = CameraUpdateFactory.newLatLngZoom(latLngBounds.center, 16.0f)
            SafeCameraUpdate(update, errorZoomUpdate)
        } catch (e: Exception) {
            defaultCameraUpdate
        }
    }

    fun getCameraUpdate(
            margin: Int,
            options: PolylineOptions
    ): SafeCameraUpdate {
        return getCameraUpdate(margin, options.points)
    }

    fun getCameraUpdate(
            margin: Int,
            polyline: Polyline
    ): SafeCameraUpdate {
        return getCameraUpdate(margin, polyline.points)
    }

    fun getCameraUpdateFromPolylines(
            margin: Int,
            polylines: List<Polyline>
    ): SafeCameraUpdate {
        // Points from all polylines are joined before the count rules apply, so two polylines with
        // one point each give a two-point bounds update.
        val points = mutableListOf<LatLng>()
        polylines.forEach {
            points.addAll(it.points)
        }
        return getCameraUpdate(margin, points)
    }

    fun getCameraUpdateFromPolylineOptions(
            margin: Int,
            polylineOptions: List<PolylineOptions>
    ): SafeCameraUpdate {
        val points = mutableListOf<LatLng>()
        polylineOptions.forEach {
            points.addAll(it.points)
        }
        return getCameraUpdate(margin, points)
    }
}
