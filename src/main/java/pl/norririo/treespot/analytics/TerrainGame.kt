/*
 * Bundles three screen helpers for terrain games (list, detail and diploma), each built eagerly at
 * construction and each receiving the same logger supplied by the caller.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.terrainGames.TerrainGameDetailScreen
import pl.norririo.treespot.analytics.screens.terrainGames.TerrainGameDiplomaScreen
import pl.norririo.treespot.analytics.screens.terrainGames.TerrainGameListScreen

class TerrainGame(logger: TreespotLogger) {

    val list = TerrainGameListScreen(logger)
    val detail = TerrainGameDetailScreen(logger)
    val diploma = TerrainGameDiplomaScreen(logger)
}
