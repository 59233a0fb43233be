/*
 * Hosts the public transport panel's navigation graph and, on first creation, can open a bus stop
 * detail screen straight away when the launching intent carries a bus stop id. Requests to open
 * places, routes, taxis and articles go to an app navigation built lazily from this context. The
 * drawer menu and back presses go to a menu handler over the support fragment manager.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.bydgoszcz.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.bydgoszcz.ui.home.menu.MenuHandler
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

class PublicTransportActivity : AppCompatActivity(),
    PublicTransportActions,
    DrawerMenuView,
    AppNavigationProvider {

    private val navFactory: AppNavigationFactory by inject()

    /**
     * Built on first use, so the injected factory is only asked for a navigation once this
     * activity is a usable context.
     */
    private val navigation: AppNavigation by lazy {
        navFactory.fromContext(this)
    }

    private val featureFlags: FeatureFlags by inject()

    override val appNavigation: AppNavigation by lazy {
        OutsideActivityAppNav(
            this,
            featureFlags,
            {}
        )
    }

    private val menuHandler = MenuHandler(supportFragmentManager)

    /**
     * Looked up on every access, so it only works after setContentView has inflated the host
     * fragment.
     */
    private val controller: NavController
        get() = findNavController(R.id.public_transport_panel_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        if (ApplicationPreferences().highContrastEnabled) {
            setTheme(pl.norririo.treespot.commonModel.R.style.IntroHighContrastTheme)
        } else {
            setTheme(pl.norririo.treespot.commonModel.R.style.ApplicationTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_transport)
        // Skipped on recreation, for example after rotation, because the restored navigation state
        // already holds the detail screen and navigating again would stack a duplicate.
        if (savedInstanceState == null) {
            intent.extras?.getBusStopId()?.let(::openBusStopDetail)
        }
    }

    private fun openBusStopDetail(busStopId: BusStopId) {
        val bundle = Bundle()
        bundle.putBusStopId(busStopId)
        controller.navigate(R.id.actionToBusStopDetail, bundle)
    }

    override fun openPlaceDetail(placeId: ItemId) {
        navigation.openPlaceDetail(placeId)
    }

    override fun findRouteFor(specification: FindRouteSpecification) {
        navigation.findRouteFor(specification)
    }

    override fun openTaxiList() {
        navigation.openTaxiList()
    }

    override fun openArticleDetail(articleId: Int) {
        navigation.openArticleDetail(articleId)
    }

    override fun openMenu() {
        menuHandler.openMenu()
    }

    override fun closeMenu() {
        menuHandler.closeMenu()
    }

    override fun onBackPressed() {
        // The menu gets the first chance to consume back. If the graph is at its start
        // destination, popBackStack returns false and the default behaviour runs.
        if (!menuHandler.handleBackPressed()) {
            if (!controller.popBackStack()) {
                super.onBackPressed()
            }
        }
    }
}
