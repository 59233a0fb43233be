/*
 * Holds the list and detail screen helpers for events, each created once from the logger given to
 * the constructor.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.event.EventDetailScreen
import pl.norririo.treespot.analytics.screens.event.EventListScreen

class Event(logger: TreespotLogger) {

    val list = EventListScreen(logger)
    val detail = EventDetailScreen(logger)
}
