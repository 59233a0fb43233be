/*
 * Logs the terrain game list view and an "Open map" event, neither of which carries parameters.
 */
package pl.norririo.treespot.analytics.screens.terrainGames

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class TerrainGameListScreen(logger: TreespotLogger) : Screen("Terrain game list", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun openMap() {
        sendScreenEvent("Open map")
    }

}
