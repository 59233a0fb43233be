package library.admistad.pl.map_library.TileProvider.OsmProvider

/**
 * OpenStreetMap tile sets; the name is the folder of their offline tiles.
 */
enum class TileSource {
    MAPNIK,
    CYCLE
}
