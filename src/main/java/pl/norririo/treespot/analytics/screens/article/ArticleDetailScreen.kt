/*
 * Records analytics for the article detail view: openScreen logs the screen view tagged with the
 * article's id and name, and the other methods log user actions as events named "Article detail -
 * ...".
 */
package pl.norririo.treespot.analytics.screens.article

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class ArticleDetailScreen(logger: TreespotLogger) : Screen("Article detail", logger) {

    fun openScreen(id: Int, name: String) {
        // Parameters are string-only, so the id is converted; id 7 and name Oak become {id=7,
        // name=Oak}.
        logger.logScreen(screenName, mapOf("id" to "$id", "name" to name))
    }

    fun open3dModel() {
        sendScreenEvent("Open 3d model")
    }

    fun openOldPhoto() {
        sendScreenEvent("Open old photo")
    }

    fun openMovie() {
        sendScreenEvent("Open movie")
    }

    fun openPanorama() {
        sendScreenEvent("Open panorama")
    }

    fun openPhotoGallery() {
        sendScreenEvent("Open photo gallery")
    }

    fun openConnectedArticle(id: Int) {
        // The id is that of the linked article that was opened, not of the article being shown.
        sendScreenEvent("Open connected article", mapOf("id" to "$id"))
    }

    fun openConnectedPlace(id: Int) {
        sendScreenEvent("Open connected place", mapOf("id" to "$id"))
    }
}
