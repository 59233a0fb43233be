/*
 * Logs the event list screen view and its filter and calendar actions, which arrive as "Event list
 * - Open filter" and "Event list - Open calendar".
 */
package pl.norririo.treespot.analytics.screens.event

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class EventListScreen(logger: TreespotLogger) : Screen("Event list", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun openFilter() {
        sendScreenEvent("Open filter")
    }

    fun openCalendar() {
        sendScreenEvent("Open calendar")
    }
}
