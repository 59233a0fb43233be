/*
 * Logs the home screen view, plus search, menu and language-change actions as events named "Home -
 * ...".
 */
package pl.norririo.treespot.analytics.screens.home

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class HomeScreen(logger: TreespotLogger) : Screen("Home", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    /**
     * The chosen code goes in the "language" parameter; "en" gives the event "Home - Change
     * language" with {language=en}.
     */
    fun changeLanguage(languageCode: String) {
        sendScreenEvent("Change language", mapOf("language" to languageCode))
    }

    fun openSearch() {
        sendScreenEvent("Open search")
    }

    fun openMenu() {
        sendScreenEvent("Open menu")
    }
}
