package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.view.View
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Marker.ImageInfoWindowAdapter

/**
 * Info window of a marker made by [ClusterManager]: hands on the marker's item (null for a cluster).
 */
abstract class AbstractClusterInfoAdapter<T : ClusterItem>(context: Context) : ImageInfoWindowAdapter(context) {

    abstract fun getInfoWindow(marker: Marker, item: T?): View?

    abstract fun getInfoContents(marker: Marker, itemFromMarker: T?): View?

    override fun getInfoWindow(marker: Marker): View? = getInfoWindow(marker, itemOf(marker))

    override fun getInfoContents(marker: Marker): View? = getInfoContents(marker, itemOf(marker))

    @Suppress("UNCHECKED_CAST")
    private fun itemOf(marker: Marker): T? = (marker.tag as? Cluster<*>)?.items?.singleOrNull() as T?
}
