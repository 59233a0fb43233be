/*
 * Holds the list and detail screen helpers for places, each created once from the logger given to
 * the constructor.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.place.PlaceDetailScreen
import pl.norririo.treespot.analytics.screens.place.PlaceListScreen

class Place(logger: TreespotLogger) {

    val list = PlaceListScreen(logger)
    val detail = PlaceDetailScreen(logger)
}
