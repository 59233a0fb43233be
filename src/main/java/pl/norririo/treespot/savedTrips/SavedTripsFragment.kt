/*
 * Shows the user's saved trips in a list and keeps that list in step with SavedTripsViewModel.
 * onViewCreated sets up the RecyclerView, row taps, swipe-to-remove and scroll-to-top;
 * onViewStateRestored then starts observing the view model, triggers loadAll, and wires the
 * tutorial tip, the bottom bar and window insets. Each emitted SavedRoutesViewState goes through
 * renderView, which switches between the progress, error and list views and the empty-state views.
 * Navigation always goes through appNavigation, which is read from the parent activity's provider
 * on each access.
 */
package pl.norririo.treespot.savedTrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.savedTrips.databinding.FragmentSavedTripsListBinding
import pl.norririo.treespot.savedTrips.list.SavedTripsItemCallback
import pl.norririo.treespot.savedTrips.list.SavedTripsViewHolderManager
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class SavedTripsFragment : Fragment() {
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val viewModel: SavedTripsViewModel by navGraphViewModel(R.id.feature_saved_trips)
    /**
     * Assigned in onCreateView; every later callback reads it, so touching it before the view
     * exists throws.
     */
    private lateinit var viewBinding: FragmentSavedTripsListBinding

    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentSavedTripsListBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.also { recyclerView ->
            recyclerView.initialize(
                viewHolderManager = SavedTripsViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext()),
                diffCallback = SavedTripsItemCallback(),
            )

            recyclerView.onRowClickedListener {
                // Trips with a numeric id open the trip detail screen, while UUID-identified trips
                // open the saved-trip detail screen.
                when (val identity = it.identifier) {
                    is RouteIdentity.Id -> appNavigation.openTripDetail(identity.itemId)
                    is RouteIdentity.UUID -> appNavigation.openSavedTripDetail(identity.value)
                }
            }

            // Swiping a row to the left removes the trip from saved routes
            recyclerView.touchCallback(
                swipeDirs = ItemTouchHelper.LEFT,
            ) {
                // The toast is shown before the removal is handed to the view model, so it does
                // not wait for the removal to finish.
                toast(pl.norririo.library.treespotTranslationsLibrary.R.string.removed_from_saved_routes)
                viewModel.removeTrip(it.item)
            }

            // Because of the safe call, the scroll-to-top observer is registered only if
            // initialize has already set an adapter.
            recyclerView.adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(recyclerView, true)
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadIfNotCached()

        // The observer is registered before loadAll, so states emitted while loading reach
        // renderView; being bound to viewLifecycleOwner, it stops when the view is destroyed.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.loadAll()

        viewModel.viewEffect.observeEvent(viewLifecycleOwner) { effect ->
            when (effect) {
                is SavedRoutesViewEffect.ShowError -> effect.exception
            }
        }

        initializeClicks()

        prepareBottomAppBar()

        setTutorialView()

        // Pads both views by the top system inset so content stays below the status bar; for a 24
        // px inset, the status bar background becomes 24 px tall and the list gets 24 px of top
        // padding.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                topPadding = insets.systemWindowInsetTop
                layoutParams.height = insets.systemWindowInsetTop
            }

            viewBinding.recyclerView.run {
                topPadding = insets.systemWindowInsetTop
            }

            // The insets are returned rather than consumed, so they are still dispatched further.
            insets
        }
    }

    private fun initializeClicks() {
        viewBinding.tipRoot.closeButton.onClick {
            // The flag is saved before setTutorialView runs, so the refresh reads the new value
            // and hides the tip.
            ApplicationPreferences().wasTutorialSeen = true
            setTutorialView()
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    internal fun renderView(viewState: SavedRoutesViewState) {
        // The first true flag wins, so loading outranks error and error outranks success; if no
        // flag is set, the screen is left as it was.
        when {
            viewState.showLoading -> {
                showLoading()
            }

            viewState.showError -> {
                showError()
            }

            viewState.showSuccess -> {
                showSuccess(viewState.trips, viewState.showEmpty)
            }
        }
    }

    /**
     * Only the progress and error views change here, so the list and empty-state views keep what
     * the last success showed.
     */
    private fun showLoading() {
        viewBinding.savedTripsProgress.showView()
        viewBinding.errorView.hideView()
    }

    private fun showError() {
        viewBinding.savedTripsProgress.hideView()
        viewBinding.errorView.showView()
    }

    private fun showSuccess(trips: List<RouteInformation>, showEmpty: Boolean) {
        viewBinding.savedTripsProgress.hideView()
        viewBinding.errorView.hideView()
        // toMutableList always builds a new list instance, so the adapter never receives the same
        // list object it already holds.
        viewBinding.recyclerView.submitList(trips.toMutableList())

        if (showEmpty) {
            viewBinding.saveEmptyMessage.showView()
            viewBinding.saveEmptyImage.showView()
            viewBinding.linkToMap.showView()
            // The click listener is set again each time the empty state is shown, replacing the
            // previous one.
            viewBinding.linkToMap.onClick {
                appNavigation.openMap()
            }
        } else {
            viewBinding.saveEmptyMessage.hideView()
            viewBinding.saveEmptyImage.hideView()
            viewBinding.linkToMap.hideView()
        }
    }

    private fun setTutorialView() {
        // The tip is visible only while the preference says the tutorial has not been seen.
        viewBinding.tipRoot.root.setVisibilityBoolean(!ApplicationPreferences().wasTutorialSeen)
    }
}
