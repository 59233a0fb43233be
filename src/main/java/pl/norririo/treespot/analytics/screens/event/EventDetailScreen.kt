/*
 * Records analytics for the event detail view: a screen view tagged with the event's id and name,
 * then calendar, favourite, navigation and contact actions as events named "Event detail - ...".
 */
package pl.norririo.treespot.analytics.screens.event

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class EventDetailScreen(logger: TreespotLogger) : Screen("Event detail", logger) {

    fun openScreen(id: Int, name: String) {
        logger.logScreen(screenName, mapOf("id" to "$id", "name" to name))
    }

    fun openCalendar() {
        sendScreenEvent("Open calendar")
    }

    fun addToFavourites() {
        sendScreenEvent("Add to favourites")
    }

    /**
     * Google and in-app navigation are logged under distinct event names, each without parameters.
     */
    fun navigateByGoogle() {
        sendScreenEvent("Navigate by Google")
    }

    fun navigateByApp() {
        sendScreenEvent("Navigate by App")
    }

    fun openPhone() {
        sendScreenEvent("Open phone")
    }

    fun openWww() {
        sendScreenEvent("Open WWW")
    }

    fun openEmail() {
        sendScreenEvent("Open email")
    }
}
