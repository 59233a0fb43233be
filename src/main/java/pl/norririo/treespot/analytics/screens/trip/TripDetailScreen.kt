/*
 * Logs the trip detail view, tagged with the trip's id and name, and one named event for each user
 * action on that screen. Among the events, only openConnectedPlace attaches a parameter.
 */
package pl.norririo.treespot.analytics.screens.trip

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class TripDetailScreen(logger: TreespotLogger) : Screen("Trip detail", logger) {

    /**
     * Both values are sent as strings, so an id of 42 becomes "42".
     */
    fun openScreen(id: Int, name: String) {
        logger.logScreen(screenName, mapOf("id" to id.toString(), "name" to name))
    }

    fun navigate() {
        sendScreenEvent("Navigate")
    }

    fun addToFavourites() {
        sendScreenEvent("Add to favourites")
    }

    fun downloadGpx() {
        sendScreenEvent("Download gpx")
    }

    fun share() {
        sendScreenEvent("Share")
    }

    fun openChart() {
        sendScreenEvent("Open chart")
    }

    /**
     * This id belongs to the connected place, not the trip, and is also converted to a string.
     */
    fun openConnectedPlace(id: Int) {
        sendScreenEvent("Open connected place", mapOf("id" to id.toString()))
    }

    fun openLayers() {
        sendScreenEvent("Open layers")
    }

    fun localizeUser() {
        sendScreenEvent("Localize user")
    }

    fun openGallery() {
        sendScreenEvent("Open gallery")
    }

}
