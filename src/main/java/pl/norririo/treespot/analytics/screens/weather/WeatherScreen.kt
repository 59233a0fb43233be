/*
 * Logs only a view of the weather screen through the logger, without parameters.
 */
package pl.norririo.treespot.analytics.screens.weather

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class WeatherScreen(logger: TreespotLogger) : Screen("Weather", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

}
