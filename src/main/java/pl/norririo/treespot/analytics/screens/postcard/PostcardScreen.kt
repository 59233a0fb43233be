/*
 * Reports a screen view through the logger and a "Generate" event through the inherited
 * sendScreenEvent helper.
 */
package pl.norririo.treespot.analytics.screens.postcard

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class PostcardScreen(logger: TreespotLogger) : Screen("Postcard", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    fun generate() {
        sendScreenEvent("Generate")
    }

}
