package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context
import com.google.android.gms.maps.model.TileOverlayOptions
import library.admistad.pl.map_library.LayerPicker.MapLayer
import library.admistad.pl.map_library.TileProvider.OsmProvider.OsmTileCreator

/**
 * The tile overlays of the layers; offline tiles are read from [offlineMapDirectory] (the app's files without one).
 */
open class DefaultTileFactory(context: Context, offlineMapDirectory: String?) {

    private val osmTileCreator = OsmTileCreator(context, offlineMapDirectory ?: context.filesDir.path)

    /** The overlay that draws [layer], or null for Google's own map types. */
    open fun createTileOverlay(layer: MapLayer): TileOverlayOptions? = when (layer) {
        MapLayer.OSM -> osmTileCreator.OSMTileProvider
        MapLayer.OSM_CYCLE -> osmTileCreator.OSMCycleProvider
        else -> null
    }
}
