/*
 * Default MarkerOptionsCreator that builds Google Maps marker options from a position, icon, title
 * and snippet.
 */
package library.admistad.pl.map_library.Marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class DefaultMarkerOptionsCreator : MarkerOptionsCreator {

    /**
     * A null title or snippet is passed to MarkerOptions as given.
     */
    override fun create(latLng: LatLng, markerIcon: BitmapDescriptor, markerSnippet: String?, markerTitle: String?): MarkerOptions {
        return MarkerOptions()
                .position(latLng)
                .icon(markerIcon)
                .title(markerTitle)
                .snippet(markerSnippet)
    }
}
