/*
 * Applies library tile descriptions to a Google map and tracks the overlays it adds by tile tag.
 * Url and custom tiles become tile overlays recorded under their tag, while standard tiles only
 * switch the built-in map type. set removes every recorded overlay first; add replaces only the
 * overlay with the same tag.
 */
package pl.norririo.googleEngine.tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import pl.norririo.googleEngine.GoogleMapEngine
import pl.norririo.googleEngine.tile.url.UrlTileProvider
import pl.norririo.mapEngine.tile.MapTile

internal class GoogleMapTileOverlay(private val googleMapEngine: GoogleMapEngine) {

    private val googleMap get() = googleMapEngine.googleMap

    /**
     * An entry is written only when an overlay is built from a tile provider.
     */
    private val tileOverlays: HashMap<String, TileOverlay> = hashMapOf()
    fun set(mapTile: MapTile) {
        tileOverlays.values.forEach(TileOverlay::remove)
        tileOverlays.clear()
        add(mapTile)
    }

    fun add(mapTile: MapTile) {
        val tag = mapTile.tag
        val tileOverlay = tileOverlays[tag]
        // An earlier overlay with this tag is taken off the map before the new tile is drawn.
        tileOverlay?.remove()
        when (mapTile) {
            is MapTile.Url -> addUrlTile(mapTile)
            is MapTile.Custom -> addCustomTile(mapTile)
            is MapTile.Standard -> addStandardTile(mapTile)
        }
    }

    private fun addCustomTile(mapTile: MapTile.Custom) {
        when (val result = mapTile.provider.invoke(googleMapEngine)){
            // The provider receives the engine itself. Returning null or Unit means no overlay is
            // added here, and any other non-TileProvider value throws.
            null, Unit -> {}
            is TileProvider -> addFromTileProvider(result, mapTile)
            else -> throw IllegalArgumentException("Provider from custom tile in Google map engine should return null, Unit or TileOverlayOptions. Returned result $result")
        }
    }

    private fun addStandardTile(tile: MapTile.Standard) {
            when (tile) {
                is MapTile.Standard.Normal -> googleMap.mapType= GoogleMap.MAP_TYPE_NORMAL
                is MapTile.Standard.Satellite -> googleMap.mapType= GoogleMap.MAP_TYPE_SATELLITE
                is MapTile.Standard.Terrain -> googleMap.mapType= GoogleMap.MAP_TYPE_TERRAIN
            }

    }

    private fun addUrlTile(mapTile: MapTile.Url) {
        val urlTileProvider = UrlTileProvider(mapTile.url, mapTile.tileSize)
        // Turns off the built-in base map so only the url tiles show.
        googleMap.mapType = GoogleMap.MAP_TYPE_NONE
        addFromTileProvider(urlTileProvider, mapTile)
    }

    private fun addFromTileProvider(
        tileProvider: TileProvider,
        mapTile: MapTile
    ) {
        TileOverlayOptions()
            .tileProvider(tileProvider)
            .let(googleMap::addTileOverlay)
            .run {
                // This overwrites any entry under the same tag, so a later add or set can remove
                // this overlay.
                tileOverlays[mapTile.tag] = this!!
            }
    }
}
