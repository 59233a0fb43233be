/*
 * Shows a side menu whose layout comes from a lazily created binding. Once the view state is
 * restored, it sets top spacing from window insets and attaches click handlers. Most entries are
 * shown or hidden by a feature flag, and on tap they first run the activity's back action and then
 * open a screen through the navigation object read from the hosting activity. The insets listener
 * runs again on every insets dispatch, so the spacing is recomputed each time.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.bydgoszcz.databinding.FragmentMenuBinding
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class MenuFragment : Fragment() {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val panelProvider: UserPanelProvider by ParentActivityDelegate()
    private val featureFlags: FeatureFlags by inject()
    /**
     * The binding is built only when first accessed, which happens in onCreateView when its root
     * is returned.
     */
    private val viewBinding: FragmentMenuBinding by lazyFragment { FragmentMenuBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from the superclass is ignored; the binding root is the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * This runs each time a view is created and restored, so the insets listener and click
     * handlers are attached to each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupInsets()
        setupClicks()
    }

    /**
     * For example, if dip gives 105 and 50 pixels and the logo measures 120 pixels, the scroll
     * view's top padding is 105 + 50 + 120 = 275.
     */
    private fun setupInsets() {
        val logoTopMargin = dip(40)
        val extraPadding = dip(19)
        viewBinding
            .root
            .setOnApplyWindowInsetsListener { _, windowInsets ->
                // Content below the logo starts under it; the whole menu is shifted below the status bar
                viewBinding.appLogo.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = logoTopMargin }
                viewBinding.scrollView.topPadding = logoTopMargin + extraPadding + viewBinding.appLogo.measuredHeight
                // Only the outer menu container gets the status-bar inset, so the logo margin and
                // scroll padding are measured from below it.
                viewBinding.rootMenu.topPadding = windowInsets.systemWindowInsetTop
                // The insets are returned unchanged rather than consumed.
                windowInsets
            }
    }

    /**
     * The close button calls the same back action directly instead of this helper.
     */
    private fun MenuFragment.close() = requireActivity().onBackPressed()

    /**
     * Each flagged entry runs the back action before navigating, so the menu's back step happens
     * before the new screen is opened.
     */
    private fun setupClicks() {
        viewBinding
            .closeButton
            .onClick { requireActivity().onBackPressed() }
        viewBinding
            .appLogo
            .onClick {
                // Unlike the other entries, the logo opens home without running the back action
                // first.
                appNavigation.openHome()
            }
        viewBinding
            .menuMap
            .onClick {
                close()
                appNavigation.openMap()
            }
        viewBinding
            .menuPlaces
            .apply {
                // When the flag is false the entry is hidden, but its click handler is still
                // attached.
                setVisibilityBoolean(featureFlags.placesEnabled)
            }
            .onClick {
                close()
                appNavigation.openCategories(CategoryType.PLACE, true)
            }
        viewBinding
            .menuTrips
            .apply {
                setVisibilityBoolean(featureFlags.tripsEnabled)
            }
            .onClick {
                close()
                appNavigation.openTrips(true)
            }
        viewBinding
            .menuEvents
            .apply {
                setVisibilityBoolean(featureFlags.eventsEnabled)
            }
            .onClick {
                close()
                appNavigation.openCategories(CategoryType.EVENT, true)
            }
        viewBinding
            .menuArticles
            .apply {
                setVisibilityBoolean(featureFlags.articlesEnabled)
            }
            .onClick {
                close()
                appNavigation.openCategories(CategoryType.ARTICLE, true)
            }
        viewBinding
            .menuFavourites
            .apply {
                setVisibilityBoolean(featureFlags.favouritesEnabled)
            }
            .onClick {
                close()
                appNavigation.openFavourites(clear = true)
            }
        viewBinding
            .menuQuests
            .apply {
                setVisibilityBoolean(featureFlags.questsEnabled)
            }
            .onClick {
                close()
                appNavigation.openQuests(true)
            }
        viewBinding
            .menuPublicTransport
            .apply {
                setVisibilityBoolean(featureFlags.publicTransportEnabled)
            }
            .onClick {
                close()
                appNavigation.openPublicTransport(true)
            }
    }

    /**
     * This is read from the provider on every access rather than stored, so each click uses the
     * activity's current navigation object.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation
}
