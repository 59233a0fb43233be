/*
 * Pairs the list and detail screen helpers for articles, both built at construction from the same
 * logger passed in.
 */
package pl.norririo.treespot.analytics

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.article.ArticleDetailScreen
import pl.norririo.treespot.analytics.screens.article.ArticleListScreen

class Article(logger: TreespotLogger) {

    val list = ArticleListScreen(logger)
    val detail = ArticleDetailScreen(logger)
}
