/*
 * Exposes the app's feature switches by reading BuildConfig boolean fields, so each toggle is
 * fixed per build variant and read through a getter on every access rather than stored. The
 * shortcuts layout and home page content are not build fields but fixed strings: the layout is
 * parsed by ShortcutsLayout.from on each read, and home page content is parsed once when the
 * object is initialised.
 */
package pl.norririo.treespot.bydgoszcz.featureFlags

import pl.norririo.treespot.bydgoszcz.BuildConfig
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.HomePageContent
import pl.norririo.treespot.commonModel.features.ShortcutsLayout

object BuildConfigFeatureFlags : FeatureFlags {
    /**
     * Each Boolean getter reads one BuildConfig field of nearly the same name, so renaming a build
     * field means updating its getter here.
     */
    override val placesEnabled: Boolean
        get() = BuildConfig.Places

    override val tripsEnabled: Boolean
        get() = BuildConfig.Trips

    override val eventsEnabled: Boolean
        get() = BuildConfig.Events

    override val favouritesEnabled: Boolean
        get() = BuildConfig.Favourites

    override val newsEnabled: Boolean
        get() = BuildConfig.News

    override val articlesEnabled: Boolean
        get() = BuildConfig.Articles

    override val trailNetworkEnabled: Boolean
        get() = BuildConfig.TrailNetwork

    override val userAccountEnabled: Boolean
        get() = BuildConfig.UserAccount

    override val publicTransportEnabled: Boolean
        get() = BuildConfig.PublicTransport

    override val reportProblemEnabled: Boolean
        get() = BuildConfig.ReportProblem

    override val weatherEnabled: Boolean
        get() = BuildConfig.Weather

    override val panoramasEnabled: Boolean
        get() = BuildConfig.Panoramas

    override val audioguideEnabled: Boolean
        get() = BuildConfig.Audioguide

    override val wasteCollectionEnabled: Boolean
        get() = BuildConfig.WasteCollection

    override val oldPhotoEnabled: Boolean
        get() = BuildConfig.OldPhoto

    override val qrCodeEnabled: Boolean
        get() = BuildConfig.QrCode

    override val questsEnabled: Boolean
        get() = BuildConfig.Quests

    override val offersEnabled: Boolean
        get() = BuildConfig.Offers

    override val categoriesEnabled: Boolean
        get() = BuildConfig.Categories

    /**
     * The only toggle whose name differs from its field: saveTripsEnabled reads
     * BuildConfig.SavedTrips.
     */
    override val saveTripsEnabled: Boolean
        get() = BuildConfig.SavedTrips

    /**
     * Unlike the toggles, this value does not come from BuildConfig, and a new ShortcutsLayout is
     * parsed from the literal on every read.
     */
    override val shortcutsLayout: ShortcutsLayout
        get() = ShortcutsLayout.from("grid")

    /**
     * Evaluated once at object initialisation, not per read; both image names are passed as one
     * comma-separated string rather than as a list.
     */
    override val homePageContent: HomePageContent = HomePageContent.from(
        "image", "home_content_image_0, home_content_image_1"
    )

    override val postcardEnabled: Boolean
        get() = BuildConfig.Postcard
}
