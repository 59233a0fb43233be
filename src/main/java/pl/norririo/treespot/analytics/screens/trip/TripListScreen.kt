/*
 * Logs the trip list view and separate "Open filter" and "Open map" events, none of which carry
 * parameters.
 */
package pl.norririo.treespot.analytics.screens.trip

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class TripListScreen(logger: TreespotLogger) : Screen("Trip list", logger) {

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
