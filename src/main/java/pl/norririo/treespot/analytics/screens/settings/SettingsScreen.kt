/*
 * Logs only a view of the settings screen through the logger, with no events or parameters.
 */
package pl.norririo.treespot.analytics.screens.settings

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class SettingsScreen(logger: TreespotLogger) : Screen("Settings", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

}
