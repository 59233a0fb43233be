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
    val HomeScreen: HomeScreen = HomeScreen(logger)
    val Place: Place = Place(logger)
    val Trip: Trip = Trip(logger)
    val Article: Article = Article(logger)
    val Event: Event = Event(logger)
    val TerrainGame: TerrainGame = TerrainGame(logger)

    val Map = MapScreen(logger)
    val Postcard = PostcardScreen(logger)
    val Weather = WeatherScreen(logger)
    val Favourites = FavouritesScreen(logger)
    val Qr = QrScreen(logger)

    val Settings = SettingsScreen(logger)

    fun openScreen(screenName: String, params: Map<String, String>? = null) {
        logger.logScreen(screenName, params)
    }

    fun sendEvent(screenName: String, name: String, params: Map<String, String>? = null) {
        logger.logEvent("$screenName - $name", params)
    }
}
