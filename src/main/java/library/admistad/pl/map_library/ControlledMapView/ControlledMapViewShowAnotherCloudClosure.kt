package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

// Shows the cloud at the screen position of the given coordinate and remembers it
internal class ControlledMapViewShowAnotherCloudClosure(private val latLng: LatLng, private val cloudView: BaseCloudView<*>, private val view: ControlledMapView) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        val point = map.projection.toScreenLocation(latLng)
        val cloud = cloudView.showView(point.x, point.y)
        view.clouds[cloudView.id] = PositionedCloud(latLng, cloud)
    }
}
