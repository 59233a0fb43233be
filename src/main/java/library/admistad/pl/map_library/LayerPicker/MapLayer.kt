package library.admistad.pl.map_library.LayerPicker

import com.google.android.gms.maps.GoogleMap
import library.admistad.pl.map_library.R

/**
 * The layers the user picks from: Google's map types and OpenStreetMap tiles drawn over an empty map.
 */
enum class MapLayer(val mapType: Int, val title: Int) {
    GOOGLE_NORMAL(GoogleMap.MAP_TYPE_NORMAL, R.string.map_layer_google_normal),
    GOOGLE_SATELLITE(GoogleMap.MAP_TYPE_HYBRID, R.string.map_layer_google_satellite),
    GOOGLE_TERRAIN(GoogleMap.MAP_TYPE_TERRAIN, R.string.map_layer_google_terrain),
    OSM(GoogleMap.MAP_TYPE_NONE, R.string.map_layer_osm),
    OSM_CYCLE(GoogleMap.MAP_TYPE_NONE, R.string.map_layer_osm_cycle)
}
