package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.LatLng

/**
 * Items shown as one marker at [position] (the centre of the items); a single item stands alone.
 */
class Cluster<T : ClusterItem>(val items: List<T>) {

    val position: LatLng = LatLng(items.map { it.getLatitude() }.average(), items.map { it.getLongitude() }.average())
}
