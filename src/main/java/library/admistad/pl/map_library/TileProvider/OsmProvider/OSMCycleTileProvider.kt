/*
 * Serves the cycling tile set from its CYCLE folder and, for downloads, from one of three hosts
 * chosen anew on each getBaseUrl call.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

/**
 * OpenStreetMap tiles styled for cycling (CyclOSM).
 */
class OSMCycleTileProvider(directory: String) : OSMTileProvider(directory, TileSource.CYCLE) {

    private val baseUrls = arrayOf(
        "https://a.tile-cyclosm.openstreetmap.fr/cyclosm/",
        "https://b.tile-cyclosm.openstreetmap.fr/cyclosm/",
        "https://c.tile-cyclosm.openstreetmap.fr/cyclosm/"
    )

    override fun getBaseUrl(): String = baseUrls[random.nextInt(baseUrls.size)]
}
