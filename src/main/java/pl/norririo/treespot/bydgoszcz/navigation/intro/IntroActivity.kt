/*
 * Hosts the app's entry screen: it shows a splash screen until startup configuration loads, picks
 * a theme, adds the home fragment and starts the user panel. Launch-intent extras are turned into
 * a TreespotCode bundle, and later intents pass their extras through the same onNewArgument path,
 * where PushReader may open an OpenPushDialog. QR results and the drawer menu are routed through
 * appNavigation and menuHandler. Language changes restart the screen at once if it is visible;
 * otherwise isActivityVisible and shouldRecreateScreen defer the restart to the next onResume.
 */
package pl.norririo.treespot.bydgoszcz.navigation.intro

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.putTitle
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.viewUtilsLibrary.insets.Insets
import pl.norririo.library.viewUtilsLibrary.insets.InsetsProvider
import pl.norririo.library.viewUtilsLibrary.insets.ViewInsetsProvider
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.navigation.UserPanelImplementation
import pl.norririo.treespot.bydgoszcz.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.bydgoszcz.push.PushReader
import pl.norririo.treespot.bydgoszcz.push.dialog.OpenPushDialog
import pl.norririo.treespot.bydgoszcz.service.AppStartupConfiguration
import pl.norririo.treespot.bydgoszcz.ui.home.HomeFragment
import pl.norririo.treespot.bydgoszcz.ui.home.menu.MenuHandler
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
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

class IntroActivity :
    TreespotQrActivity(),
    InsetsProvider,
    AppNavigationProvider,
    UserPanelProvider,
    DrawerMenuView {

    /**
     * Restarts with the same intent, so its extras are read again by onCreate in the new instance.
     */
    fun recreateScreen() {
        finish()
        startActivity(intent)
    }

    /**
     * Set true in onResume and false in onPause; the language collector reads it to decide between
     * restarting now or later.
     */
    var isActivityVisible: Boolean = false

    /**
     * A pending restart, set while the screen is hidden and consumed by onResume.
     */
    var shouldRecreateScreen: Boolean = false

    private var wasInitialized = false

    private val userPanelViewModel: UserPanelViewModel by viewModel()

    /**
     * Built lazily because findViewById needs the layout; the first use is in onCreate after
     * setContentView.
     */
    private val userPanelImplementation by lazy {
        UserPanelImplementation(findViewById(R.id.bottom_sheet), userPanelViewModel, lifecycleScope)
    }

    private val featureFlags: FeatureFlags by inject()

    override val appNavigation: AppNavigation by lazy {
        OutsideActivityAppNav(this, featureFlags) { openQrCodes() }
    }
    /**
     * Resolved on first access, so it must not be read before setContentView has put the layout
     * root into the content frame.
     */
    private val viewInsetsProvider: ViewInsetsProvider by lazy {
        val contentFrameLayout = findViewById<ViewGroup>(android.R.id.content)
        contentFrameLayout?.getChildAt(0).let {
            ViewInsetsProvider(it!!)
        }
    }

    override val insetsLiveData: LiveData<Insets> by lazy {
        viewInsetsProvider
    }

    private val reviewFactory: ReviewFactory by inject()

    /**
     * Polled by the splash keep-on-screen condition; the splash stays up while this is true.
     */
    private var keepSplash = true

    private val menuHandler = MenuHandler(supportFragmentManager)

    /**
     * The trip, event and place callbacks cast ItemId to Id, so the runtime object must be an Id
     * or a ClassCastException is thrown.
     */
    override val listener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) {
            toast(pl.norririo.library.translationsLibrary.R.string.error_occurred)
        }

        override fun noCameraPermission() {
            toast(pl.norririo.library.translationsLibrary.R.string.msg_require_camera)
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
            www.openInBrowser(this@IntroActivity)
        }
    }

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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only intents that carry extras are forwarded.
        intent.extras?.let(::onNewArgument)
    }

    private fun onNewArgument(bundle: Bundle) {
        // launchWhenCreated holds the read until the lifecycle reaches CREATED, so it works from
        // onCreate and from onNewIntent.
        lifecycleScope.launchWhenCreated {
            PushReader(this@IntroActivity, appNavigation).read(bundle) { openPush ->
                OpenPushDialog
                    .create(openPush.first, openPush.second)
                    .show(supportFragmentManager, "OPEN_PUSH")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LanguageManager(TreespotApplication.defaultLanguage)
        installSplashScreen().setKeepOnScreenCondition { keepSplash }
        // Splash stays on screen until the startup configuration reports it has loaded
        lifecycleScope.launch {
            // Both branches feed the negation below: a repeat run yields true, then false; a first
            // run stores the load result, so a true result ends as false and releases the splash.
            keepSplash = if (wasInitialized) {
                true
            } else {
                AppStartupConfiguration().load(this@IntroActivity)
            }
            // The flag lives on this instance only, so a recreated activity runs the startup load
            // again.
            wasInitialized = true

            keepSplash = !keepSplash
        }
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        if (ApplicationPreferences().highContrastEnabled) {
            setTheme(pl.norririo.treespot.commonModel.R.style.IntroHighContrastTheme)
        } else {
            setTheme(pl.norririo.treespot.commonModel.R.style.IntroTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        intent?.let { intent ->
            intent.extras?.let { arg ->

                val type = arg.getString("type", "")
                // Missing extras default to empty strings, which sends the item branch to the URL
                // path.
                val id = arg.getString("id", "")
                val url = arg.getString("url", "")
                // Example: type "item" with id "42" gives TreespotCode.Id(ItemId(42)). Any other
                // type, or an empty id, parses the url instead; a non-numeric id makes toInt
                // throw.
                val code = if (type == "item") {
                    if (id.isNotEmpty()) {
                        TreespotCode.Id(
                            ItemId(id.toInt())
                        )
                    } else {
                        TreespotCode.from(url)
                    }
                } else {
                    TreespotCode.from(url)
                }
                val message = arg.getString("message", "")
                onNewArgument(
                    code
                        .toBundle()
                        .apply {
                            // The push message travels as the title inside the code bundle given
                            // to onNewArgument.
                            putTitle(message)
                        }
                )
            }
        }

        // After a configuration change the fragment manager restores the tagged fragment, and this
        // check stops a second HomeFragment being added.
        if (supportFragmentManager.findFragmentByTag("home_fragment") == null) {
            val fragment = HomeFragment()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.intro_fragment_container, fragment, "home_fragment")
                .commit()
        }

        // Receives the saved state so the panel can restore itself after recreation.
        userPanelImplementation.onStart(savedInstanceState = savedInstanceState)

        lifecycleScope.launch {
            // Each language emission restarts the screen at once while it is visible; otherwise it
            // only marks the restart as pending.
            LanguageManager.data.collect {
                if (isActivityVisible) {
                    recreateScreen()
                } else {
                    shouldRecreateScreen = true }
            }
        }

        val reviewManager = reviewFactory.create()
        // The review dialog is checked on each onCreate, recreations included.
        if (reviewManager.shouldAskForReview) {
            ReviewDialog()
                .show(supportFragmentManager, null)
        }
    }
    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }
    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        if (shouldRecreateScreen) {
            // The flag is cleared after the restart is started; the new instance starts with its
            // own flags.
            recreateScreen()
            shouldRecreateScreen = false
        }
    }

    override fun onBackPressed() {
        // The menu gets the back press first; default back handling runs only if the menu does not
        // consume it.
        if (!menuHandler.handleBackPressed()) {
            super.onBackPressed()
        }
    }
}
