/*
 * Records the map screen view and its filter, navigation, user-location, layer and search actions,
 * each sent as a parameterless event named "Map - ...", such as "Map - Localize user".
 */
package pl.norririo.treespot.analytics.screens.map

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class MapScreen(logger: TreespotLogger) : Screen("Map", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun openFilter() {
        sendScreenEvent("Open filter")
    }

    fun navigate() {
        sendScreenEvent("Navigate")
    }

    fun localizeUser() {
        sendScreenEvent("Localize user")
    }

    fun openLayers() {
        sendScreenEvent("Open layers")
    }

    fun openSearch() {
        sendScreenEvent("Open search")
    }
}
