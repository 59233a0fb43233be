package pl.norririo.treespot.coretreespotbridge.map.tile.amistad

/**
 * Gives the address template of the Amistad raster map tiles.
 */
interface AmistadRasterTileUrlProvider {

    suspend fun get(): String
}
