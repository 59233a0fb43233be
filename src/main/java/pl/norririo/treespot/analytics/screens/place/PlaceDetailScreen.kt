/*
 * Records analytics for the place detail view. openScreen logs the view with the place's id and
 * name. Media, contact, navigation and favourite actions log plain events. The openConnected
 * methods log moves to linked articles, trips, terrain games and events, together with the
 * target's id. Every event passes through sendScreenEvent, so names read like "Place detail - Open
 * map".
 */
package pl.norririo.treespot.analytics.screens.place

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class PlaceDetailScreen(logger: TreespotLogger) : Screen("Place detail", logger) {

    fun openScreen(id: Int, name: String) {
        // Both values are sent as strings; id 12 and name Oak become {id=12, name=Oak}.
        logger.logScreen(screenName, mapOf("id" to "$id", "name" to name))
    }

    fun openMap() {
        sendScreenEvent("Open map")
    }

    fun addToFavourites() {
        sendScreenEvent("Add to favourites")
    }

    fun navigateByGoogle() {
        sendScreenEvent("Navigate by Google")
    }

    fun navigateByApp() {
        sendScreenEvent("Navigate by App")
    }

    fun openPhone() {
        sendScreenEvent("Open phone")
    }

    fun openWww() {
        sendScreenEvent("Open WWW")
    }

    fun openEmail() {
        sendScreenEvent("Open email")
    }

    fun openPhotoGallery() {
        sendScreenEvent("Open photo gallery")
    }

    fun openPanorama() {
        sendScreenEvent("Open panorama")
    }

    fun openMovie() {
        sendScreenEvent("Open movie")
    }

    fun open3dModel() {
        sendScreenEvent("Open 3d model")
    }

    fun openOldPhoto() {
        sendScreenEvent("Open old photo")
    }

    fun openConnectedArticle(id: Int) {
        // The id belongs to the linked item that was opened, not to the place being shown.
        sendScreenEvent("Open connected article", mapOf("id" to "$id"))
    }

    fun openConnectedTrip(id: Int) {
        sendScreenEvent("Open connected trip", mapOf("id" to "$id"))
    }

    fun openConnectedTerrainGame(id: Int) {
        sendScreenEvent("Open connected terrain game", mapOf("id" to "$id"))
    }

    fun openConnectedEvent(id: Int) {
        sendScreenEvent("Open connected event", mapOf("id" to "$id"))
    }
}
