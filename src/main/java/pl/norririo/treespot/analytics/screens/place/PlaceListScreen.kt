/*
 * Logs the place list screen view and its filter and map actions, as "Place list - Open filter"
 * and "Place list - Open map".
 */
package pl.norririo.treespot.analytics.screens.place

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class PlaceListScreen(logger: TreespotLogger) : Screen("Place list", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun openFilter() {
        sendScreenEvent("Open filter")
    }

    fun openMap() {
        sendScreenEvent("Open map")
    }
}
