/*
 * Shows a category browser for one category type read from the fragment arguments. Depending on
 * that type, it shows a flat list alone, a flat list with an events widget, or an expandable
 * hierarchy with a places widget. All setup happens in onViewStateRestored: it attaches the
 * widgets to the shared view model, starts their data loads and renders categories once the view
 * lifecycle reaches STARTED. Tapping a category or the all-categories button opens the list
 * destination for the type, adding the category id only when a single category was tapped. Widget
 * callbacks arrive through the two port interfaces and go to the parent activity's app navigation.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.fragment.FragmentExtractorArgumentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.categories.CategoryListViewModel
import pl.norririo.treespot.bydgoszcz.databinding.FragmentCategoryListBinding
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget1.Widget1
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget4.Widget4
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort

class CategoryListScreenFragment : Fragment(), RecommendedEventsPort, RecommendedPlaceListPort {

    private val viewBinding by lazyFragment { FragmentCategoryListBinding.inflate(layoutInflater) }

    /**
     * The view model is obtained with the feature_categories graph id rather than per fragment.
     */
    private val viewModel: CategoryListViewModel by navGraphViewModel(R.id.feature_categories)

    private val categoryType by FragmentExtractorArgumentDelegate { it.getCategoryType() }

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    /**
     * A getter rather than a stored value, so each call asks the provider for its current
     * navigation object.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The inflater and container parameters are not used; the binding inflates from the
        // fragment's own layoutInflater without a parent, and its root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs after every view creation, so widgets, lists and listeners are rebuilt each time the
     * view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only ARTICLE and EVENT are named; any other type, TRIP included, takes the places branch
        // with the expandable hierarchy. For example, TRIP shows the places widget here, while
        // getNavigationId sends it to the trip list.
        when (categoryType) {
            CategoryType.ARTICLE -> {
                viewBinding.recommendedLayout.hideView()
                setupNormalList()
            }
            CategoryType.EVENT -> {
                // Passing this as the port routes widget taps to the overrides at the bottom;
                // listening is tied to the view lifecycle, not the fragment's.
                Widget4(viewBinding.recommendedEvents, viewModel.widgetEventsModel, this).startListening(viewLifecycleOwner)
                viewBinding.recommendedLayout.showView()
                viewBinding.recommendedPlaces.root.hideView()
                viewBinding.recommendedEvents.root.showView()
                viewModel.loadEvents()
                setupNormalList()
            }
            else -> {
                Widget1(viewBinding.recommendedPlaces, viewModel.widgetPlacesModel, this).startListening(viewLifecycleOwner)
                viewBinding.recommendedLayout.showView()
                viewBinding.recommendedPlaces.root.showView()
                viewBinding.recommendedEvents.root.hideView()
                viewModel.loadPlaces()
                setupExpandableList()
            }
        }
        handleCategoryAllClick()
        viewBinding.bottomAppBar.apply {
            setNavigationOnClickListener {
                appNavigation.openMenu()
            }
            prepareColor()
        }
        // Sizes the status bar backdrop to the top inset and pushes the list root down by the same
        // amount. For example, a 72 px inset gives a height of 72, padding of 72 and margin of 72.
        // The cast throws if the root's params are not MarginLayoutParams.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            val statusBarBackground = viewBinding.statusBarBackground
            statusBarBackground.layoutParams.height = windowInsets.systemWindowInsetTop
            statusBarBackground.topPadding = windowInsets.systemWindowInsetTop
            val categoryListRoot = viewBinding.categoryListRoot
            // The params are assigned back so the view requests a new layout with the changed
            // margin.
            categoryListRoot.layoutParams = (categoryListRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = windowInsets.systemWindowInsetTop
            }
            // Returning the insets as received leaves them unconsumed for the rest of the
            // dispatch.
            windowInsets
        }
    }

    private fun setupExpandableList() {
        viewBinding.categoryListHierarchyNoncheckable.initialize(CategoryHierarchyViewHolderManager(layoutInflater))
        // launchWhenStarted suspends until the view is STARTED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope
                .launchWhenStarted {
                    viewBinding.categoryListHierarchyNoncheckable.renderCategories(viewModel.getCategories(categoryType))
                }
        viewBinding.categoryListHierarchyNoncheckable.addOnClickListener {
            navigateWithCategoryId(it.id)
        }
    }

    private fun setupNormalList() {
        viewBinding.categoryListHierarchySingleNoncheckable.initialize(CategoryHierarchyViewHolderManager(layoutInflater))
        viewLifecycleOwner.lifecycleScope
                .launchWhenStarted {
                    // The flat list takes single-category data, while the expandable list takes
                    // the full hierarchy from getCategories.
                    viewBinding.categoryListHierarchySingleNoncheckable.renderCategories(viewModel.getSingleCategoryCategories(categoryType))
                }
        viewBinding.categoryListHierarchySingleNoncheckable.addOnClickListener {
            navigateWithCategoryId(it.id)
        }
    }

    private fun handleCategoryAllClick() {
        viewBinding.allCategoriesButton.onClick {
            findNavController().navigate(getNavigationId())
        }
    }

    /**
     * Any type other than ARTICLE, TRIP or EVENT falls through to the place list.
     */
    private fun getNavigationId() = when (categoryType) {
        CategoryType.ARTICLE -> R.id.action_navCategoryListFragment_to_articleListFragment
        CategoryType.TRIP -> R.id.action_navCategoryListFragment_to_tripListFragment
        CategoryType.EVENT -> R.id.action_navCategoryListFragment_to_eventListFragment
        else -> R.id.action_navCategoryListFragment_to_placeListFragment

    }

    private fun navigateWithCategoryId(categoryId: Int) {
        // The destination is the same one the all-categories button uses; only the category id
        // bundle narrows it.
        val bundle = Bundle().putCategoryId(categoryId)
        findNavController().navigate(getNavigationId(), bundle)
    }

    /**
     * These port overrides leave the local nav graph and go through the activity's app navigation.
     */
    override fun startEventDetail(itemId: ItemId) {
        appNavigation.openEventDetail(itemId)
    }

    override fun openEvents() {
        appNavigation.openEvents()
    }

    override fun navigateToPlaceDetail(placeId: ItemId) {
        appNavigation.openPlaceDetail(placeId)
    }

    override fun openPlaces() {
        appNavigation.openPlaces()
    }
}
