/*
 * Called with the GoogleMap. It projects the view's last cloud and every entry in its clouds map
 * to screen points and moves each cloud there. It then hands the camera's current tilt and bearing
 * to the view's check.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

// Moves the shown clouds to the current screen positions of their map coordinates
internal class ControlledMapViewGetMapAsyncClosure1x2(private val view: ControlledMapView) : (GoogleMap) -> Boolean {
    override fun invoke(map: GoogleMap): Boolean {

        // The last cloud is moved only while it is not removed and a lastPosition exists;
        // otherwise it is left where it was.
        view.lastCloud?.also {
            if (!it.isRemoved) {
                view.lastPosition?.also { latLng ->
                    val point = map.projection.toScreenLocation(latLng)
                    view.lastCloud!!.updatePosition(point.x, point.y)
                }
            }
        }

        view.clouds.entries.forEach { (_, positionedCloud) ->
            val point = map.projection.toScreenLocation(positionedCloud.position)
            positionedCloud.cloud.apply {
                updatePosition(point.x, point.y)
            }
        }

        val camPos = map.cameraPosition
        view.checkCameraTiltAndBearing(camPos.tilt, camPos.bearing, map)
        return false
    }
}
