/*
 * Implements the app navigation contract by launching activities instead of moving inside a
 * navigation graph. Most routes go through startWithDestination, which builds a Bundle, lets a
 * per-route lambda fill it, tags it with a destination id and starts AppActivity. Map and route
 * requests build their bundle from a MainMapFeatureEntryPoint variant and start
 * MainMapFeatureActivity directly, while public transport and app reload start their own
 * activities. The only state is the constructor's context, feature flags and QR callback, and
 * openMenu needs the context to be a DrawerMenuView.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes

import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.navigation.putNavigationDestination
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureEntryPoint
import pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport.PublicTransportActivity
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

import routing.core.type.RouteType

/**
 * Declared open, so subclasses can override single routes; qrClick is handed in by the creator and
 * openQr only invokes it.
 */
open class OutsideActivityAppNav(
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit
) : AppNavigation {

    /**
     * Shared launcher for every destination hosted by AppActivity; each call starts a new activity
     * with a fresh Bundle.
     */
    private fun startWithDestination(
        @IdRes dest: Int,
        modifyBundle: (Bundle) -> Unit = OutsideActivityAppNavStartWithDestinationClosure
    ) {
        val bundle = Bundle()
        // The lambda runs before the destination is written, so if it copies in an entry under the
        // destination key, the next line overwrites that entry with dest.
        modifyBundle(bundle)
        bundle.putNavigationDestination(dest)

        context.startWithDefaultAnimation(
            Intent(context, AppActivity::class.java).putExtras(bundle)
        )
    }

    /**
     * finishAffinity runs only when the context is an Activity; with any other context the
     * existing screens stay and IntroActivity is simply started on top.
     */
    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    /**
     * The slug names the content page that the about screen shows.
     */
    override fun openAboutApp(): Unit = startWithDestination(R.id.aboutAppFragment) { bundle -> bundle.putSlug("app-info") }

    override fun openNews(clear: Boolean): Unit = startWithDestination(R.id.feature_news)

    override fun openPostcard(clear: Boolean): Unit = startWithDestination(R.id.feature_postcard)

    override fun openPolicyPrivacy(): Unit = startWithDestination(R.id.policyPrivacyFragment)

    /**
     * Same pattern as openAboutApp, with the accessibility page slug.
     */
    override fun openAccessibilityStatement(): Unit = startWithDestination(R.id.accessibilityStatementFragment) { bundle ->
        bundle.putSlug("app-accessibility")
    }

    /**
     * Ids are turned into ItemId through the private toItemId helper, so place, event and quest
     * details share one bundle format.
     */
    override fun openPlaceDetail(placeId: Id): Unit = startWithDestination(R.id.feature_place_detail) { bundle ->
        bundle.putItemId(placeId.toItemId())
    }

    override fun openEventDetail(eventId: Id): Unit = startWithDestination(R.id.feature_event_detail) { bundle ->
        bundle.putItemId(eventId.toItemId())
    }

    /**
     * Trip details skip AppActivity: the main map loads the trip's route through a loader, and the
     * None policy turns off the map's animation.
     */
    override fun openTripDetail(tripId: Id): Unit {
        val itemId = tripId.toItemId()

        val bundle = MainMapFeatureEntryPoint
            .WithMapRouteLoader(
                TreespotTripMapRouteLoader(itemId),
                CumulativeMapAnimatePolicy.None,
            )
            .getBundle()

        context.startActivity(
            Intent(context, MainMapFeatureActivity::class.java)
                .putExtras(bundle)
        )
    }

    /**
     * Articles already arrive as a raw Int, so ItemId is built directly instead of through
     * toItemId.
     */
    override fun openArticleDetail(itemId: Int): Unit = startWithDestination(R.id.feature_article_detail) { bundle ->
        bundle.putItemId(ItemId(itemId))
    }

    override fun openPanorama(): Unit = startWithDestination(R.id.feature_panorama_detail)

    override fun openPlaces(clear: Boolean): Unit = startWithDestination(R.id.feature_places)

    override fun openTaxiList(claer: Boolean): Unit = startWithDestination(R.id.feature_taxi)

    override fun openCategories(categoryType: CategoryType, clear: Boolean): Unit =
        startWithDestination(R.id.feature_categories, OutsideActivityAppNavOpenCategoriesClosure(categoryType))

    override fun openTrips(clear: Boolean): Unit = startWithDestination(R.id.feature_trips)

    override fun openEvents(clear: Boolean): Unit = startWithDestination(R.id.feature_events)

    override fun openArticles(): Unit = startWithDestination(R.id.feature_articles)

    /**
     * Opens the same destination as openArticles; the only difference is the category id -1 placed
     * in the bundle.
     */
    override fun openAboutTheRegion(clear: Boolean): Unit = startWithDestination(R.id.feature_articles) { bundle ->
        bundle.putCategoryId(-1)
    }

    override fun openOldPhoto(oldPhotoId: MultimediaId): Unit = startWithDestination(
        dest = pl.norririo.treespot.featureOldPhoto.R.id.feature_old_photo,
        modifyBundle = OutsideActivityAppNavOpenOldPhotoClosure(oldPhotoId)
    )

    /**
     * Unchecked cast, so a context that is not a DrawerMenuView throws ClassCastException here.
     */
    override fun openMenu() {
        (context as DrawerMenuView).openMenu()
    }

    override fun openFavourites(type: CategoryType, clear: Boolean): Unit = startWithDestination(
        dest = R.id.feature_favourites,
        modifyBundle = OutsideActivityAppNavOpenFavouritesClosure(type)
    )

    /**
     * Home is a full reload: the task's activities are finished and the intro screen starts again.
     */
    override fun openHome() {
        reloadApp()
    }

    override fun openSettings(clear: Boolean): Unit = startWithDestination(
        dest = pl.norririo.treespot.featureSettings.R.id.feature_settings
    )

    override fun openQr(clear: Boolean): Unit = qrClick()

    override fun openMap() {
        // The default policy gets the pixel value of 20 dip for the current display.
        val policy = CumulativeMapPolicy.createDefault(context.dip(20))
        // Kotlin overrides cannot declare default arguments, so openNavigation here takes the
        // default declared on AppNavigation's openMap.
        this.openMap(
            policy
        )
    }

    /**
     * Any CumulativeMapPolicy can be passed in; openNavigation is handed to the entry point's
     * getBundle, not to the Intent.
     */
    override fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        val bundle = MainMapFeatureEntryPoint
            .WithPolicy(policy)
            .getBundle(openNavigation)
        context.startActivity(
            Intent(context, MainMapFeatureActivity::class.java).putExtras(bundle)
        )
    }

    override fun openQuests(clear: Boolean) {
        startWithDestination(
            pl.norririo.treespot.featureQuest.R.id.feature_quests
        )
    }

    override fun openQuestDetail(questId: Id) {
        startWithDestination(R.id.quest_detail_feature) { bundle ->
            bundle.putItemId(questId.toItemId())
        }
    }

    /**
     * Single conversion point from Id to ItemId used by the detail routes.
     */
    private fun Id.toItemId(): ItemId = ItemId.fromId(this)

    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Each destination returned starts its own AppActivity, in list order; an empty list
        // starts nothing, and a destination whose bundle is null carries only its id.
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { newBundle ->
                destination.bundle?.let { newBundle.putAll(it) }
            }
        }
    }

    override fun openWasteCollection(clear: Boolean) {
        startWithDestination(R.id.feature_waste_collection_intro)
    }

    /**
     * Public transport has its own activity and gets no destination or extras.
     */
    override fun openPublicTransport(clear: Boolean) {
        context.startActivity(
            Intent(context, PublicTransportActivity::class.java)
        )
    }

    override fun openBusStopDetail(busStopId: BusStopId, clear: Boolean) {
        startWithDestination(
            dest = pl.norririo.treespot.framework_public_transport.R.id.feature_bus_stop_detail,
            modifyBundle = OutsideActivityAppNavOpenBusStopDetailClosure(busStopId),
        )
    }

    override fun openAudioGuide(tripId: Int?, clear: Boolean) {
        // The item id is added only when tripId is non-null; with null, the audio guide opens with
        // just its destination id.
        startWithDestination(R.id.feature_audio_guide) { bundle ->
            if (tripId != null) {
                bundle.putItemId(ItemId(tripId))
            }
        }
    }

    override fun openWeather(position: LatLng?, clear: Boolean) {
        startWithDestination(
            dest = R.id.feature_weather,
            modifyBundle = OutsideActivityAppNavOpenWeatherClosure(position),
        )
    }

    override fun openOffers(clear: Boolean) {
        startWithDestination(R.id.feature_offer_list)
    }

    override fun openReportProblem(clear: Boolean) {
        startWithDestination(R.id.feature_report_problem_home)
    }

    /**
     * Reads saveTripsEnabled when the method is called, so a flag change applies to the next route
     * search but not to a loader that has already been created.
     */
    override fun findRouteFor(
        navigationType: RouteType,
        specification: FindRouteSpecification
    ) {
        // Unlike openTripDetail, no animate policy is given here, so the entry point's own default
        // applies.
        val bundle = MainMapFeatureEntryPoint
            .WithMapRouteLoader(
                FindRouteMapRouteLoader(
                    navigationType = navigationType,
                    specification = specification,
                    saveTripsEnabled = featureFlags.saveTripsEnabled
                )
            )
            .getBundle()

        context.startActivity(
            Intent(context, MainMapFeatureActivity::class.java)
                .putExtras(bundle)
        )
    }

    /**
     * Without a route type, the specification is passed as navigation points, and the map screen
     * handles it from there instead of a route loader.
     */
    override fun findRouteFor(specification: FindRouteSpecification) {
        val bundle = MainMapFeatureEntryPoint
            .WithNavigationPoints(specification)
            .getBundle()

        context.startActivity(
            Intent(context, MainMapFeatureActivity::class.java)
                .putExtras(bundle)
        )
    }

    override fun openSavedTrips(clear: Boolean) : Unit = startWithDestination(R.id.feature_saved_trips)

    /**
     * Saved trips are found by their uuid string, not by an ItemId, and open with map animation
     * off, like openTripDetail.
     */
    override fun openSavedTripDetail(uuid: String) {
        val bundle = MainMapFeatureEntryPoint
            .WithMapRouteLoader(
                SavedRouteMapRouteLoader(uuid),
                CumulativeMapAnimatePolicy.None
            )
            .getBundle()

        context.startActivity(
            Intent(context, MainMapFeatureActivity::class.java)
                .putExtras(bundle)
        )
    }
}
