/*
 * Hosts the app's navigation graph, drawer menu and bottom-sheet user panel, and turns QR listener
 * callbacks into navigation or error toasts. On creation it picks a theme from preferences,
 * inflates the layout and builds the graph. Then, only while the controller still sits on the
 * empty start fragment, it navigates from intent extras: first through a destination creator,
 * otherwise through a plain destination id. The lazily built controller, insets provider and user
 * panel all look up views or fragments from the layout, so they must not be read before
 * setContentView.
 */
package pl.norririo.treespot.bydgoszcz.navigation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.framework.core.destination.getDestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.androidUtilsLibrary.isDarkMode
import pl.norririo.library.viewUtilsLibrary.insets.Insets
import pl.norririo.library.viewUtilsLibrary.insets.ViewInsetsProvider
import pl.norririo.library.viewUtilsLibrary.insets.InsetsProvider
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.navigation.appNav.InsideActivityAppNav
import pl.norririo.treespot.bydgoszcz.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.bydgoszcz.navigation.graph.GraphCreator
import pl.norririo.treespot.bydgoszcz.ui.home.menu.MenuHandler
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.framework.core.base.DrawerMenuView

class AppActivity : TreespotQrActivity(), AppNavigationProvider, InsetsProvider,
    UserPanelProvider, DrawerMenuView {

    private val userPanelViewModel: UserPanelViewModel by viewModel()
    private val featureFlags: FeatureFlags by inject()
    /**
     * Lazy because findViewById needs the content view; the first access is in onCreate, after
     * setContentView.
     */
    private val userPanelImplementation: UserPanelImplementation by lazy {
        UserPanelImplementation(findViewById<View>(R.id.bottom_sheet), userPanelViewModel, lifecycleScope)
    }
    /**
     * Resolved lazily since the NavHostFragment exists only after the layout is inflated; the cast
     * throws if that container holds another fragment type.
     */
    private val navigationController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
    }

    private val viewInsetsProvider: ViewInsetsProvider by lazy {
        ViewInsetsProvider(findViewById(R.id.app_root))
    }

    override val insetsLiveData: LiveData<Insets> by lazy {
        viewInsetsProvider
    }

    /**
     * The lambda is what this navigation runs to open the QR scanner.
     */
    override val appNavigation: AppNavigation by lazy {
        InsideActivityAppNav(navigationController, this, featureFlags) { openQrCodes() }
    }

    /**
     * The two failure callbacks show a toast; every other callback forwards to appNavigation.
     * Article ids are passed as their rawValue, while trip, event and place ids are cast to Id.
     */
    override val listener: TreespotQrListener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) {
            toast(TranslationsR.string.error_occurred)
        }

        override fun noCameraPermission() {
            toast(TranslationsR.string.msg_require_camera)
        }

        override fun openArticleDetail(itemId: ItemId, categoryId: Int) {
            appNavigation.openArticleDetail(itemId.rawValue)
        }

        override fun openTripDetail(itemId: ItemId, categoryId: Int) {
            appNavigation.openTripDetail(itemId as Id)
        }

        override fun openEventDetail(itemId: ItemId, categoryId: Int) {
            appNavigation.openEventDetail(itemId as Id)
        }

        override fun openPlaceDetail(itemId: ItemId, categoryId: Int) {
            appNavigation.openPlaceDetail(itemId as Id)
        }

        override fun openWebsite(www: Www) {
            www.openInBrowser(this@AppActivity)
        }
    }

    /**
     * Built at construction time, before onCreate, using the activity's fragment manager.
     */
    private val menuHandler = MenuHandler(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and inflation, or views would be styled
        // with the manifest theme.
        if (ApplicationPreferences().highContrastEnabled) {
            setTheme(CommonModelR.style.HighContrastTheme)
        } else {
            setTheme(CommonModelR.style.ApplicationTheme)
        }
        super.onCreate(savedInstanceState)
        ApplicationSettings.updateWebViewSettings(isDarkMode())
        setContentView(R.layout.activity_app)

        GraphCreator(this, featureFlags).setup(navigationController)
        // A back stack that has already moved past the empty fragment is left alone, so the extras
        // are not applied again over it.
        if (isOnStartPositon()) {
            navigate()
        }
        OutsideActivityAppNav(this, featureFlags) { openQrCodes() }
        userPanelImplementation.onStart(savedInstanceState)
    }

    private fun navigate() {
        // The plain destination id is used only when no creator produced any destination.
        if (!navigateWithCreator()) {
            navigateToDestination()
        }
    }

    /**
     * Returns true only when a creator exists and yields at least one destination; missing extras,
     * a missing creator or an empty list give false. The first destination pops emptyAppFragment
     * inclusively, and later ones are pushed on top. For example, [A, B] leaves a stack of A then
     * B: back from B shows A, and back from A leaves the graph.
     */
    private fun navigateWithCreator(): Boolean {
        return intent.extras?.getDestinationCreator()?.let { creator ->
            creator.navigate().onEachIndexed { index, destination ->
                if (index == 0) {
                    navigationController.navigate(
                        destination.id,
                        destination.bundle,
                        NavOptions.Builder().setPopUpTo(R.id.emptyAppFragment, true).build()
                    )
                } else {
                    navigationController.navigate(
                        destination.id,
                        destination.bundle
                    )
                }
            }.isNotEmpty()
        } ?: false
    }

    /**
     * Replaces the empty start fragment so that back never returns to a blank screen.
     */
    private fun navigateToDestination() {
        val destination = getDestination()
        if (checkIfShouldNavigateToDestination(destination)) {
            val extras = intent.extras
            navigationController.navigate(
                destination,
                extras,
                NavOptions.Builder().setPopUpTo(R.id.emptyAppFragment, true).build()
            )
        }
    }

    /**
     * An intent carrying neither a usable creator nor a destination makes onCreate throw here.
     */
    private fun getDestination() = intent?.extras?.getNavigationDestination()
        ?: throw IllegalArgumentException("This activity have to be started with navigation destination")

    /**
     * -1 is treated as "no destination", so nothing is navigated and the empty fragment stays
     * shown.
     */
    private fun checkIfShouldNavigateToDestination(destination: Int?) =
        destination != null && destination != -1

    fun isOnStartPositon(): Boolean {
        return navigationController.currentDestination?.id == R.id.emptyAppFragment
    }

    /**
     * userPanel and port both return the same lazily created implementation.
     */
    override val userPanel: UserPanel
        get() = userPanelImplementation

    override val port: UserPanelPort
        get() = userPanelImplementation

    override fun openMenu() {
        menuHandler.openMenu()
    }

    override fun closeMenu() {
        menuHandler.closeMenu()
    }

    /**
     * The menu gets the first chance to consume back, for example to close itself; otherwise the
     * default back handling runs.
     */
    override fun onBackPressed() {
        if (!menuHandler.handleBackPressed()) {
            super.onBackPressed()
        }
    }
}
