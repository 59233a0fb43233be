/*
 * Logs a terrain game detail view tagged with its id and name, plus "Navigate" and "Start" events.
 */
package pl.norririo.treespot.analytics.screens.terrainGames

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class TerrainGameDetailScreen(logger: TreespotLogger) : Screen("Terrain game detail", logger) {

    /**
     * The id is converted with toString so that both map values are strings.
     */
    fun openScreen(id: Int, name: String) {
        logger.logScreen(screenName, mapOf("id" to id.toString(), "name" to name))
    }

    fun navigate() {
        sendScreenEvent("Navigate")
    }

    fun start() {
        sendScreenEvent("Start")
    }

}
