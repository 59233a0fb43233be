/*
 * Builds the navigation drawer's behaviour from an already inflated layout. It pads the drawer
 * below the status bar, shows or hides each menu entry according to feature flags, and routes each
 * tap to a navigation action. Most entries call AppNavigation with clear = true. The user profile
 * entry instead calls a callback supplied by the caller. Nothing happens until initClicks is
 * called with the drawer's root view.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

/**
 * Holds only its constructor dependencies; the drawer views themselves are bound anew inside each
 * call to initClicks.
 */
class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity,
    val featureFlags: FeatureFlags,
    private val openUserPanel: () -> Unit,
) {

    /**
     * drawerView must be the root of the layout behind LayoutDrawerBinding, because bind looks up
     * every menu view by id inside it.
     */
    fun initClicks(
        drawerView: ViewGroup,
    ) {
        with(LayoutDrawerBinding.bind(drawerView)) {
            // The top system inset is applied twice. It becomes the height and padding of the
            // status bar strip, and the top padding of the scroll view, so entries start below the
            // status bar; with a 63 px inset both get 63. The insets are returned unconsumed.
            root.setOnApplyWindowInsetsListener { _, insets ->
                statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
                statusBarBackground.topPadding = insets.systemWindowInsetTop
                scrollView.topPadding = insets.systemWindowInsetTop
                insets
            }
            // The logo and Home both open home and, unlike the other entries, pass no clear
            // argument.
            appLogo.onClick { appNavigation.openHome() }
            menuHome.onClick { appNavigation.openHome() }
            menuMap.onClick { appNavigation.openMap() }
            // Each flagged entry is shown only when its flag is true; its click listener is
            // attached either way.
            menuPlaces.setVisibilityBoolean(featureFlags.placesEnabled)
            menuPlaces.onClick { appNavigation.openPlaces(clear = true) }
            menuCategories.setVisibilityBoolean(featureFlags.categoriesEnabled)
            menuCategories.onClick { appNavigation.openCategories(clear = true) }

            menuTrips.setVisibilityBoolean(featureFlags.tripsEnabled)
            menuTrips.onClick { appNavigation.openTrips(clear = true) }

            menuEvents.setVisibilityBoolean(featureFlags.eventsEnabled)
            menuEvents.onClick { appNavigation.openEvents(clear = true) }

            menuArticles.setVisibilityBoolean(featureFlags.articlesEnabled)
            // The articles entry leads to the about-the-region screen.
            menuArticles.onClick { appNavigation.openAboutTheRegion(clear = true) }

            menuFavourites.setVisibilityBoolean(featureFlags.favouritesEnabled)
            menuFavourites.onClick { appNavigation.openFavourites(clear = true) }

            menuQuests.setVisibilityBoolean(featureFlags.questsEnabled)
            menuQuests.onClick { appNavigation.openQuests(clear = true) }

            menuPublicTransport.setVisibilityBoolean(featureFlags.publicTransportEnabled)
            menuPublicTransport.onClick { appNavigation.openPublicTransport(clear = true) }

            menuWasteCollection.setVisibilityBoolean(featureFlags.wasteCollectionEnabled)
            menuWasteCollection.onClick { appNavigation.openWasteCollection(clear = true) }

            menuSavedRoutes.setVisibilityBoolean(featureFlags.saveTripsEnabled)
            menuSavedRoutes.onClick { appNavigation.openSavedTrips(clear = true) }

            menuAudioGuide.setVisibilityBoolean(featureFlags.audioguideEnabled)
            menuAudioGuide.onClick { appNavigation.openAudioGuide(clear = true) }

            menuWeather.setVisibilityBoolean(featureFlags.weatherEnabled)
            menuWeather.onClick { appNavigation.openWeather(clear = true) }

            menuOffers.setVisibilityBoolean(featureFlags.offersEnabled)
            menuOffers.onClick { appNavigation.openOffers(clear = true) }

            menuReportProblem.setVisibilityBoolean(featureFlags.reportProblemEnabled)
            menuReportProblem.onClick { appNavigation.openReportProblem(clear = true) }

            // The user profile entry is the only one that bypasses AppNavigation and runs the
            // openUserPanel callback.
            menuUserProfile.setVisibilityBoolean(featureFlags.userAccountEnabled)
            menuUserProfile.onClick { openUserPanel() }

            menuQrCode.setVisibilityBoolean(featureFlags.qrCodeEnabled)
            menuQrCode.onClick { appNavigation.openQr(clear = true) }

            // Settings has no feature flag, so this code never changes its visibility.
            menuSettings.onClick { appNavigation.openSettings(clear = true) }
        }
    }
}
