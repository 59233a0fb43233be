/*
 * Builds TileOverlayOptions for the standard OSM layer and the cycle layer, placing both at
 * z-index -1. On screens whose density exceeds 2.5, the provider is wrapped in a
 * CanvasTileProvider before it is attached. The companion functions build fresh options on every
 * call. An instance reads density from its Context once and caches each options object in a field
 * on first access.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

import android.content.Context
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider

class OsmTileCreator(private val context: Context, private val directory: String) {

    companion object {
        val Z_INDEX = -1

        fun createOSMTileProvider(density: Float, directory: String): TileOverlayOptions {
            var osmTileProvider: TileProvider = OSMTileProvider(directory)
            // For example, a density of 3.0 is wrapped, while 2.0 is used directly.
            if(density>2.5) {
                osmTileProvider = CanvasTileProvider(osmTileProvider)
            }
            val options = TileOverlayOptions()
                    .tileProvider(osmTileProvider)
            options.zIndex(Z_INDEX.toFloat())
            return options
        }

        fun createOSMCycleProvider(density: Float, directory: String): TileOverlayOptions {
            var osmCycleTileProvider: TileProvider = OSMCycleTileProvider(directory)
            if(density>2.5) {
                osmCycleTileProvider = CanvasTileProvider(osmCycleTileProvider)
            }
            val options = TileOverlayOptions()
                    .tileProvider(osmCycleTileProvider)
            options.zIndex(Z_INDEX.toFloat())
            return options
        }
    }


    val OSMTileProvider: TileOverlayOptions
        get() {
            if (tileProvider == null) {
                tileProvider = createOSMTileProvider()
            }
            // The field is a var, so Kotlin cannot smart-cast it after the null check, and the
            // elvis supplies a non-null result.
            return tileProvider ?: createOSMTileProvider()

        }

    /**
     * The value is read lazily, so the Context is queried only when options are first built.
     */
    private val density: Float by lazy {
        context.resources.displayMetrics.density
    }

    val OSMCycleProvider: TileOverlayOptions
        get() {
            if (cycleProvider == null) {
                cycleProvider = createOSMCycleProvider()
            }
            return cycleProvider ?: createOSMCycleProvider()
        }

    private fun createOSMTileProvider(): TileOverlayOptions {
        return Companion.createOSMTileProvider(density, directory)
    }

    private fun createOSMCycleProvider(): TileOverlayOptions {
        return Companion.createOSMCycleProvider(density, directory)
    }

    private var tileProvider: TileOverlayOptions? = null
    private var cycleProvider: TileOverlayOptions? = null
}
