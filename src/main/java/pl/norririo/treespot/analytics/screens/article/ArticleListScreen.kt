/*
 * Logs a view of the article list screen under "Article list", with no parameters.
 */
package pl.norririo.treespot.analytics.screens.article

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class ArticleListScreen(logger: TreespotLogger) : Screen("Article list", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }
}
