/*
 * Sends only a "Generate" event, because this class has no openScreen method to log a view.
 */
package pl.norririo.treespot.analytics.screens.terrainGames

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class TerrainGameDiplomaScreen(logger: TreespotLogger) : Screen("Terrain game diploma", logger) {

    fun generate() {
        sendScreenEvent("Generate")
    }

}
