/*
 * Holds the list and detail screen helpers for trips, each created once from the logger given to
 * the constructor.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.trip.TripDetailScreen
import pl.norririo.treespot.analytics.screens.trip.TripListScreen

class Trip(logger: TreespotLogger) {

    val list = TripListScreen(logger)
    val detail = TripDetailScreen(logger)
}
