/*
 * Declares the switches the app reads to decide which features appear: two values pick the
 * shortcuts layout and home page content, and each Boolean property turns one feature on or off.
 */
package pl.norririo.treespot.commonModel.features

interface FeatureFlags {
    val shortcutsLayout: ShortcutsLayout
    val homePageContent: HomePageContent

    /**
     * Implementations supply every value, since the interface holds no defaults.
     */
    val newsEnabled: Boolean
    val postcardEnabled: Boolean
    val eventsEnabled: Boolean
    val questsEnabled:Boolean
    val qrCodeEnabled:Boolean
    val reportProblemEnabled:Boolean
    val panoramasEnabled:Boolean
    val trailNetworkEnabled:Boolean
    val oldPhotoEnabled:Boolean
    val wasteCollectionEnabled:Boolean
    val offersEnabled:Boolean
    val weatherEnabled:Boolean
    val publicTransportEnabled:Boolean
    val saveTripsEnabled:Boolean
    val audioguideEnabled:Boolean
    val articlesEnabled:Boolean
    val categoriesEnabled:Boolean
    val placesEnabled:Boolean
    val tripsEnabled:Boolean
    val favouritesEnabled:Boolean
    val userAccountEnabled: Boolean
}
