/*
 * Records the favourites screen view and the actions that switch between its places, trips and
 * events pages or find a route, each logged as an event named "Favourites - ..." with no
 * parameters.
 */
package pl.norririo.treespot.analytics.screens.favourites

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class FavouritesScreen(logger: TreespotLogger) : Screen("Favourites", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun openPlacesPage() {
        sendScreenEvent("Open places page")
    }

    fun openTripsPage() {
        sendScreenEvent("Open trips page")
    }

    fun openEventsPage() {
        sendScreenEvent("Open events page")
    }

    fun findRoute() {
        sendScreenEvent("Find route")
    }
}
