/*
 * Sends the app's navigation requests to a NavController when an activity hosts the navigation
 * graph. It extends OutsideActivityAppNav and passes it the same context, feature flags and QR
 * callback. Most open methods pick a destination id and go through startWithDestination, which
 * builds a fresh Bundle, lets a lambda fill it and can clear the back stack first. A few requests
 * skip the controller: reloadApp and openHome restart at IntroActivity, openPublicTransport starts
 * its own activity, openQr calls the callback, and openMenu hands off to the context as a
 * DrawerMenuView.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport.PublicTransportActivity
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLng
import pl.norririo.treespot.featureQuest.R as questsR
import pl.norririo.treespot.featureSettings.R as settingsR
import pl.norririo.treespot.framework_public_transport.R as publicTransportR
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit
) : OutsideActivityAppNav(context, featureFlags, qrClick) {

    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Destinations are navigated in the order the creator returns them, without clearing, so
        // each one is pushed on top of the previous one. A destination whose bundle is null
        // navigates with an empty bundle.
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { bundle ->
                destination.bundle?.let { bundle.putAll(it) }
            }
        }
    }

    /**
     * The context must implement DrawerMenuView, or this cast throws ClassCastException.
     */
    override fun openMenu() {
        (context as DrawerMenuView).openMenu()
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    // With clear set, the whole navigation graph is popped before navigating
    private fun startWithDestination(@IdRes dest: Int, clear: Boolean = false, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()
        // The lambda runs before navigate, so whatever it writes becomes the destination's
        // arguments. The default lambda adds nothing.
        modifyBundle(bundle)
        if (clear) {
            // Popping up to the graph's own id with inclusive set to true removes every back stack
            // entry, so the new destination becomes the only one and Back leaves the graph.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(navController.graph.id, true)
                .build()
            navController.navigate(dest, bundle, navOptions)
        } else {
            navController.navigate(dest, bundle)
        }
    }

    /**
     * Place and event ids are converted with toItemId, and both use the same item id bundle key.
     */
    override fun openPlaceDetail(placeId: Id) =
        startWithDestination(R.id.feature_place_detail) { bundle ->
            bundle.putItemId(placeId.toItemId())
        }

    override fun openEventDetail(eventId: Id) =
        startWithDestination(R.id.feature_event_detail) { bundle ->
            bundle.putItemId(eventId.toItemId())
        }

    override fun openArticleDetail(itemId: Int) =
        startWithDestination(R.id.feature_article_detail) { bundle ->
            bundle.putItemId(ItemId(itemId))
        }

    override fun openPanorama() = startWithDestination(R.id.feature_panorama_detail)

    override fun openPlaces(clear: Boolean) = startWithDestination(R.id.feature_places, clear)

    override fun openTaxiList(clear: Boolean) = startWithDestination(R.id.feature_taxi, clear)

    override fun openTrips(clear: Boolean) = startWithDestination(R.id.feature_trips, clear)

    override fun openEvents(clear: Boolean) = startWithDestination(R.id.feature_events, clear)

    override fun openArticles() = startWithDestination(R.id.feature_articles)

    /**
     * This opens the same destination as openArticles, but with category id -1 in the arguments;
     * openArticles sets no category and never clears.
     */
    override fun openAboutTheRegion(clear: Boolean) =
        startWithDestination(R.id.feature_articles, clear) { bundle ->
            bundle.putCategoryId(-1)
        }

    override fun openFavourites(type: CategoryType, clear: Boolean) =
        startWithDestination(R.id.feature_favourites, clear) { bundle ->
            bundle.putCategoryType(type)
        }

    /**
     * Home is not a graph destination here, so going home runs the full reloadApp restart.
     */
    override fun openHome() = reloadApp()

    override fun openSettings(clear: Boolean) =
        startWithDestination(settingsR.id.feature_settings, clear)

    /**
     * The clear flag is ignored, and whatever happens is left to the qrClick callback.
     */
    override fun openQr(clear: Boolean) = qrClick()

    override fun openQuests(clear: Boolean) =
        startWithDestination(questsR.id.feature_quests, clear)

    /**
     * The slug is the only argument that separates this screen's content request from the
     * accessibility statement's "app-accessibility".
     */
    override fun openAboutApp() = startWithDestination(R.id.aboutAppFragment) { bundle ->
        bundle.putSlug("app-info")
    }

    override fun openAccessibilityStatement() =
        startWithDestination(R.id.accessibilityStatementFragment) { bundle ->
            bundle.putSlug("app-accessibility")
        }

    override fun openCategories(categoryType: CategoryType, clear: Boolean) =
        startWithDestination(R.id.feature_categories, clear) { bundle ->
            bundle.putCategoryType(categoryType)
        }

    override fun openNews(clear: Boolean) = startWithDestination(R.id.feature_news, clear)

    override fun openWasteCollection(clear: Boolean) =
        startWithDestination(R.id.feature_waste_collection_intro, clear)

    override fun openBusStopDetail(busStopId: BusStopId, clear: Boolean) =
        startWithDestination(publicTransportR.id.feature_bus_stop_detail, clear) { bundle ->
            bundle.putBusStopId(busStopId)
        }

    /**
     * The clear flag is ignored; PublicTransportActivity is started on top of this activity, and
     * the NavController is not used.
     */
    override fun openPublicTransport(clear: Boolean) =
        context.startActivity(Intent(context, PublicTransportActivity::class.java))

    /**
     * When tripId is null, no item id is put, so the audio guide receives an empty bundle.
     */
    override fun openAudioGuide(tripId: Int?, clear: Boolean) =
        startWithDestination(R.id.feature_audio_guide, clear) { bundle ->
            tripId?.let { bundle.putItemId(ItemId(it)) }
        }

    override fun openPostcard(clear: Boolean) =
        startWithDestination(R.id.feature_postcard, clear)

    /**
     * A null position leaves the weather arguments empty; otherwise the LatLng is stored with
     * putLatLng.
     */
    override fun openWeather(position: LatLng?, clear: Boolean) =
        startWithDestination(R.id.feature_weather, clear) { bundle ->
            position?.let { bundle.putLatLng(it) }
        }

    override fun openOffers(clear: Boolean) =
        startWithDestination(R.id.feature_offer_list, clear)

    override fun openReportProblem(clear: Boolean) =
        startWithDestination(R.id.feature_report_problem_home, clear)

    /**
     * Uses ItemId.fromId rather than the ItemId(Int) constructor that the article and audio guide
     * calls use.
     */
    private fun Id.toItemId() = ItemId.fromId(this)

}
