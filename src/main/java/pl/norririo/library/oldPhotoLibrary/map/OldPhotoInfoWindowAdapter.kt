/*
 * Builds the map info window for an old-photo marker. A row layout is inflated once and cached,
 * and each call writes the photo's name into its place_name text.
 */
package pl.norririo.library.oldPhotoLibrary.map

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.library.beacon_audio_manager_library.R
import pl.norririo.library.oldPhotoLibrary.model.MapOldPhoto

class OldPhotoInfoWindowAdapter(context: Context) : AbstractClusterInfoAdapter<MapOldPhoto>(context) {
    /**
     * This view is reused across markers, so all windows share one instance.
     */
    private var view: View? = null

    @SuppressLint("InflateParams")
    override fun getInfoWindow(marker: Marker, item: MapOldPhoto?): View? {
        if (view == null) {
            // It is inflated with no parent, which is why the lint warning is suppressed.
            view = layoutInflater.inflate(R.layout.old_photo_info_window_row, null)
        }
        return view!!.let {
            // With a null item, the cached view keeps the previous title.
            if (item != null) {
                val tvTitle = it.findViewById<TextView>(R.id.place_name)
                tvTitle?.text = item.oldPhoto.photoName
            }
            it
        }
    }

    /**
     * Because getInfoWindow always returns a view, the map does not fall back to these contents.
     */
    override fun getInfoContents(marker: Marker, itemFromMarker: MapOldPhoto?): Nothing? {
        return null
    }
}
