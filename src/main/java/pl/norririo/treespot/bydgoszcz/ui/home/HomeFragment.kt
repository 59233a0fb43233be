/*
 * Builds the home screen: it inflates the layout, animates the circular home buttons into
 * position, and turns taps on buttons and recommendation lists into calls on the parent activity's
 * AppNavigation. Setup runs in onViewStateRestored, which follows onViewCreated. That setup wires
 * search, the top buttons, the back callback and the window insets, and onResume then hides the
 * search view. The open-search button and backCallback share one piece of state: opening search
 * enables the callback, and a back press disables it again and hides the search view.
 */
package pl.norririo.treespot.bydgoszcz.ui.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.databinding.FragmentHomeBinding
import pl.norririo.treespot.bydgoszcz.ui.home.button.HomeButton
import pl.norririo.treespot.bydgoszcz.ui.home.shortcuts.ShortcutsPort
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.commonUi.menu.MenuPort
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

/**
 * Every port method below only forwards to the matching AppNavigation call, so the recommendation,
 * shortcut and menu components can navigate without knowing the activity.
 */
internal class HomeFragment : Fragment(),
    RecommendedPlaceListPort,
    ShortcutsPort,
    RecommendedTripListPort,
    RecommendedArticlesPort,
    RecommendedEventsPort,
    MenuPort {

    /**
     * Created on first access from the fragment's layoutInflater; onCreateView returns its root,
     * so all later lookups go through this one binding.
     */
    private val viewBinding: FragmentHomeBinding by lazyFragment {
        FragmentHomeBinding.inflate(layoutInflater)
    }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Koin's sharedViewModel scopes the ViewModel to the host activity, so it is shared with other
     * fragments of that activity.
     */
    private val viewModel: HomeViewModel by sharedViewModel()
    private val languageConfiguration: LanguageConfiguration by inject()
    private val analytics: Analytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is ignored; the view comes from the binding instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return this.viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each id referenced by the homeButtons helper must resolve to a HomeButton inside the
        // root, or the !! throws; the intro animation replays whenever the view is created again.
        for (id in viewBinding.homeButtons.referencedIds) {
            viewBinding.root.findViewById<HomeButton>(id)!!
                .let(::animateIntroButton)
                .start()
        }
    }

    /**
     * Rotates the button along its circle constraint from angle 0 to the angle set in the layout,
     * as whole degrees over 1500 ms at constant speed. For example, 135f steps 0, 1, … 135, and
     * 135.7f would stop at 135 because toInt truncates.
     */
    private fun animateIntroButton(button: HomeButton): ValueAnimator {
        val params = button.layoutParams as ConstraintLayout.LayoutParams

        return ValueAnimator.ofInt(
            0, params.circleAngle.toInt()
        ).apply {
            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Int
                params.circleAngle = progress.toFloat()
                // The same params object is changed in place, and assigning it back makes the view
                // request a new layout so the new angle shows.
                button.layoutParams = params
            }

            duration = 1500
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Reached after onViewCreated each time the view is created, so listeners and the back
     * callback are attached to the current view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadWithoutPermission()
        setupSearch()

        viewModel.askForPushPermission()
        setupButtons()

        // Tied to viewLifecycleOwner, so the callback is removed with the view; it starts
        // disabled, so back presses take their normal path until search opens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        setupInsets()
    }

    private fun setupButtons() {
        val buttons = viewBinding.homeTopButtons
        // Choosing a flag logs the language code to analytics and then applies it through
        // LanguageManager.
        buttons.languageFlagContainer.initialize(
            languages = languageConfiguration.allEnabled,
            childFragmentManager,
            languageListener = {
                analytics.homeScreen.changeLanguage(it.languageCode)
                setLanguage(it.languageCode)
            })
        buttons.openMenu.onClick {
            analytics.homeScreen.openMenu()
            openMenu()
        }
        buttons.openSettings.onClick {
            openSettings()
        }
        buttons.openSearch.onClick {
            analytics.homeScreen.openSearch()
            viewBinding.searchView.show()
            // Makes the next back press close search instead of leaving the screen.
            backCallback.isEnabled = true
        }

        viewBinding.homeArticles.onClick { openCategories(CategoryType.ARTICLE) }
        viewBinding.homeEvents.onClick { openCategories(CategoryType.EVENT) }
        viewBinding.homePlanner.onClick { openFavourites() }
        viewBinding.homePublicTransport.onClick { openPublicTransport() }
        viewBinding.homeMap.onClick { openMap() }
        viewBinding.homeQuests.onClick { openQuests() }
        viewBinding.homeTrips.onClick { openTrips() }
        viewBinding.homePlaces.onClick { openCategories(CategoryType.PLACE) }
    }

    private fun setupInsets() {
        // Pushes the top buttons below the top system inset plus 12 dp, and lifts the circle by
        // the bottom inset. For example, a 24 px top inset and a dip(12) of 24 px give a topMargin
        // of 48 px. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val padding = dip(12)

            viewBinding.homeTopButtons.root
                .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop + padding
                }

            viewBinding.circle
                .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.systemWindowInsetBottom
                }

            insets
        }
    }

    private fun setupSearch() {
        // The fragment passes itself as the host together with the shared ViewModel and the
        // current navigation.
        viewBinding.searchView.render(this, viewModel, navigation)
    }

    private fun setLanguage(language: String) {
        // A new LanguageManager is created on each change, seeded with the application's default
        // language.
        LanguageManager(TreespotApplication.defaultLanguage).setLanguage(language)
    }

    /**
     * Read from the provider on every call rather than cached, so it always reflects the
     * activity's current appNavigation.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    /**
     * Disabled when created. On a back press it turns itself off first, so the following press
     * reaches the dispatcher's other handlers.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            isEnabled = false
            viewBinding.searchView.hideView()
        }
    }

    /**
     * Place, trip and event ids are cast to Id, which throws ClassCastException for any other
     * ItemId; articles use rawValue instead.
     */
    override fun navigateToPlaceDetail(placeId: ItemId) {
        navigation.openPlaceDetail(placeId as Id)
    }

    override fun navigateToTripDetail(tripId: ItemId) {
        navigation.openTripDetail(tripId as Id)
    }

    override fun startArticleDetail(itemId: ItemId) {
        navigation.openArticleDetail(itemId.rawValue)
    }

    override fun openArticles() {
        navigation.openArticles()
    }

    override fun openPlaces() {
        navigation.openPlaces()
    }

    override fun openTrips() {
        navigation.openTrips()
    }

    override fun startEventDetail(itemId: ItemId) {
        navigation.openEventDetail(itemId as Id)
    }

    override fun openEvents() {
        navigation.openEvents()
    }

    override fun openCategories(categoryType: CategoryType) {
        navigation.openCategories(categoryType)
    }

    override fun openWasteCollection() {
        navigation.openWasteCollection()
    }

    override fun openFavourites() {
        navigation.openFavourites()
    }

    override fun openQrFinder() {
        navigation.openQr()
    }

    override fun openPublicTransport() {
        navigation.openPublicTransport()
    }

    override fun openQuests() {
        navigation.openQuests()
    }

    override fun openMap() {
        navigation.openMap()
    }

    override fun openSettings() {
        navigation.openSettings()
    }

    override fun openAudioGuide() {
        navigation.openAudioGuide()
    }

    override fun openWeather() {
        navigation.openWeather()
    }

    override fun openOffers() {
        navigation.openOffers()
    }

    override fun openReportProblem() {
        navigation.openReportProblem()
    }

    override fun openSavedTrips() {
        navigation.openSavedTrips()
    }

    override fun openAboutTheRegion() {
        navigation.openAboutTheRegion()
    }

    override fun openNews() {
        navigation.openNews()
    }

    override fun openPostcard() {
        navigation.openPostcard()
    }

    override fun openAboutApp() {
        navigation.openAboutApp()
    }

    override fun openMenu() {
        navigation.openMenu()
    }

    override fun onResume() {
        super.onResume()
        // Hides search each time the fragment resumes, for example after returning from a detail
        // screen.
        viewBinding.searchView.hide()
    }
}
