/*
 * Groups per-area analytics helpers around one TreespotLogger, which every helper here and both
 * direct methods share. All helpers are created eagerly when Analytics is constructed, and the
 * internal constructor keeps creation inside this module. openScreen passes the screen name and
 * optional params unchanged to logScreen. sendEvent first joins the screen and event names into
 * one event name.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.favourites.FavouritesScreen
import pl.norririo.treespot.analytics.screens.home.HomeScreen
import pl.norririo.treespot.analytics.screens.map.MapScreen
import pl.norririo.treespot.analytics.screens.postcard.PostcardScreen
import pl.norririo.treespot.analytics.screens.qr.QrScreen
import pl.norririo.treespot.analytics.screens.settings.SettingsScreen
import pl.norririo.treespot.analytics.screens.weather.WeatherScreen

class Analytics internal constructor(private val logger: TreespotLogger) {
    val homeScreen: HomeScreen = HomeScreen(logger)
    val place: Place = Place(logger)
    val trip: Trip = Trip(logger)
    val article: Article = Article(logger)
    val event: Event = Event(logger)
    val terrainGame: TerrainGame = TerrainGame(logger)

    val map = MapScreen(logger)
    val postcard = PostcardScreen(logger)
    val weather = WeatherScreen(logger)
    val favourites = FavouritesScreen(logger)
    val qr = QrScreen(logger)

    val settings = SettingsScreen(logger)

    fun openScreen(screenName: String, params: Map<String, String>? = null) {
        logger.logScreen(screenName, params)
    }

    fun sendEvent(screenName: String, name: String, params: Map<String, String>? = null) {
        // For example, screenName "map" and name "zoom" log the event "map - zoom", and null
        // params are passed on unchanged.
        logger.logEvent("$screenName - $name", params)
    }
}
