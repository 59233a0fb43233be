/*
 * Defines a fixed set of shared tile identifiers, each a MapTileId made from a string.
 */
package pl.norririo.androidMapEngine.tile.id

/**
 * As a Kotlin object, each id is created once on first access and shared by every caller.
 */
object MapTileIds {
    val standard = MapTileId("Standard")
    val terrain = MapTileId("Terrain")
    val sattelite = MapTileId("Sattelite")
    val amistadVector = MapTileId("AmistadVector")
    val amistadRaster = MapTileId("AmistadRaster")
    val osm = MapTileId("OSM")
}
