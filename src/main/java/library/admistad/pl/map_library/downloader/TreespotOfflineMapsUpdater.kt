/*
 * Variant of OsmOfflineMapsUpdater whose tile URLs come from a format template with a lower
 * default maxZoom.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds

class TreespotOfflineMapsUpdater(
        tileSource: String,
        folderName: String,
        mapBounds: LatLngBounds,
        minZoom: Int = 7,
        maxZoom: Int = 14): OsmOfflineMapsUpdater(tileSource, folderName, mapBounds, minZoom, maxZoom
) {
    /**
     * Arguments are positional, so the template must expect zoom, x, then y.
     */
    override fun getTileUrl(x: Int, y: Int, zoom: Int, tileSource: String): String {
        return String.format(tileSource, zoom, x, y)
    }
}
