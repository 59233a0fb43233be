package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity,
    val featureFlags: FeatureFlags,
    private val openUserPanel: () -> Unit,
) {

    fun initClicks(
        drawerView: ViewGroup,
    ) {
        with(LayoutDrawerBinding.bind(drawerView)) {
            root.setOnApplyWindowInsetsListener { _, insets ->
                statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
                statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
                scrollView.setTopPadding(insets.systemWindowInsetTop)
                insets
            }
            appLogo.onClick { appNavigation.openHome() }
            menuHome.onClick { appNavigation.openHome() }
            menuMap.onClick { appNavigation.openMap() }
            menuPlaces.setVisibilityBoolean(featureFlags.placesEnabled)
            menuPlaces.onClick { appNavigation.openPlaces(drawer = true) }
            menuCategories.setVisibilityBoolean(featureFlags.categoriesEnabled)
            menuCategories.onClick { appNavigation.openCategories(drawer = true) }

            menuTrips.setVisibilityBoolean(featureFlags.tripsEnabled)
            menuTrips.onClick { appNavigation.openTrips(drawer = true) }

            menuEvents.setVisibilityBoolean(featureFlags.eventsEnabled)
            menuEvents.onClick { appNavigation.openEvents(drawer = true) }

            menuArticles.setVisibilityBoolean(featureFlags.articlesEnabled)
            menuArticles.onClick { appNavigation.openAboutTheRegion(drawer = true) }

            menuFavourites.setVisibilityBoolean(featureFlags.favouritesEnabled)
            menuFavourites.onClick { appNavigation.openFavourites(drawer = true) }

            menuQuests.setVisibilityBoolean(featureFlags.questsEnabled)
            menuQuests.onClick { appNavigation.openQuests(drawer = true) }

            menuPublicTransport.setVisibilityBoolean(featureFlags.publicTransportEnabled)
            menuPublicTransport.onClick { appNavigation.openPublicTransport(drawer = true) }

            menuWasteCollection.setVisibilityBoolean(featureFlags.wasteCollectionEnabled)
            menuWasteCollection.onClick { appNavigation.openWasteCollection(drawer = true) }

            menuSavedRoutes.setVisibilityBoolean(featureFlags.saveTripsEnabled)
            menuSavedRoutes.onClick { appNavigation.openSavedTrips(drawer = true) }

            menuAudioGuide.setVisibilityBoolean(featureFlags.audioguideEnabled)
            menuAudioGuide.onClick { appNavigation.openAudioGuide(drawer = true) }

            menuWeather.setVisibilityBoolean(featureFlags.weatherEnabled)
            menuWeather.onClick { appNavigation.openWeather(drawer = true) }

            menuOffers.setVisibilityBoolean(featureFlags.offersEnabled)
            menuOffers.onClick { appNavigation.openOffers(drawer = true) }

            menuReportProblem.setVisibilityBoolean(featureFlags.reportProblemEnabled)
            menuReportProblem.onClick { appNavigation.openReportProblem(drawer = true) }

            menuUserProfile.setVisibilityBoolean(featureFlags.userAccountEnabled)
            menuUserProfile.onClick { openUserPanel() }

            menuQrCode.setVisibilityBoolean(featureFlags.qrCodeEnabled)
            menuQrCode.onClick { appNavigation.openQr(drawer = true) }

            menuSettings.onClick { appNavigation.openSettings(drawer = true) }
        }
    }
}
