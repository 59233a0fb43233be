/*
 * Fragment that connects the route-search top panel to the shared map screen. In
 * onViewStateRestored it hooks up back handling, the navigate and menu buttons, map-click
 * forwarding and padding exchange. The rendering overrides then adjust back handling, the navigate
 * button and the map hint from each new state. All padding traffic uses one key in the activity's
 * shared repository: layout changes request space, observed values shift the guideline and search
 * field, and onStop releases it.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapEvent
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

class AppFindRouteTopPanelFragment : FindRouteTopPanelFragment() {

    /**
     * One key for this panel's request, observation and release in the padding repository.
     */
    private val paddingKey = PaddingKey("findRoutePanel")

    private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()

    /**
     * Re-read on every access from the holder supplied by the parent activity delegate.
     */
    private val paddings: PaddingsRepository get() = paddingHolder.paddings

    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    override val model: AppFindRouteTopPanelViewModel by sharedViewModel()

    override val findRoutePanelStateView: FindRoutePanelStateView by lazy {
        AppFindRoutePanelStateView(requireContext())
    }

    /**
     * Looked up from the state view's root on each access, so it needs an attached view.
     */
    private val navigateButton: View get() = findRoutePanelStateView.view.rootView.findViewById(R.id.do_navigate)

    /**
     * Starts enabled; renderSearchViewState toggles it. The model is told about the back close
     * before being reset, then the panel is popped.
     */
    private val popBackStackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            model.closedByBack()
            model.reset()
            findNavController().popBackStack()
        }
    }

    /**
     * As a member it takes precedence over the Fragment lifecycleScope extension, so every launch
     * here is cancelled with the view.
     */
    val lifecycleScope get() = viewLifecycleOwner.lifecycleScope

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Bound to the view lifecycle, so it is removed when the view is destroyed and added again
        // when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            popBackStackCallback
        )

        navigateButton.onClick {
            model.navigateOnRoute()
        }

        lifecycleScope.launch {
            // Collection pauses below STARTED and resumes afterwards. Each emission moves the
            // guideline and the search field's top padding to the reported top inset, keeping the
            // other padding sides.
            paddings.observeFor(paddingKey)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { paddings ->
                    binding.topGuideLine.setGuidelineBegin(paddings.top)
                    binding.globalSearch.setPadding(
                        binding.globalSearch.paddingLeft,
                        paddings.top,
                        binding.globalSearch.paddingRight,
                        binding.globalSearch.paddingBottom
                    )
                }
        }

        // Reserves the part of the panel background below the top guideline as map padding
        binding.findRouteTopPanelBackground.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            paddings.requestAdditional(
                ExternalPaddings(top = (view.height - binding.topGuideLine.guidelineBegin())),
                paddingKey
            )
        }

        binding.menuButton.onClick {
            // Goes through the activity's back dispatch, so while popBackStackCallback is enabled
            // the menu button closes the panel like system back.
            requireActivity().onBackPressed()
        }

        // Only MapClicked events are forwarded; every other map event is ignored.
        mapViewModel.model.eventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                if (event is MainMapEvent.MapClicked) {
                    model.selectPointFromMapIfNeeded(event.latLng)
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * For a 200 px background with the guideline at 48, the listener requests top = 152. The cast
     * throws if the guideline's parent is not a ConstraintLayout.
     */
    private fun Guideline.guidelineBegin(): Int =
        (layoutParams as ConstraintLayout.LayoutParams).guideBegin

    override fun renderSearchViewState(it: SearchViewState) {
        super.renderSearchViewState(it)
        // While a query is in progress this callback is off, so back goes to other handlers
        // instead of closing the panel.
        popBackStackCallback.isEnabled = it !is SearchViewState.Queering
    }

    override fun renderState(searchViewsViewState: FindRouteTopPanelViewState) {
        super.renderState(searchViewsViewState)

        // The navigate button is visible only in Success; all other panel states hide it.
        if (searchViewsViewState.panelState is FindRoutePanelState.Success)
            navigateButton.showView()
        else
            navigateButton.hideView()

        // True when at least one search field's selection is SelectFromMap; an empty map gives
        // false.
        mapViewModel.showClickOnMapInfo(searchViewsViewState.states.values.any {
            it.selectedResult is SearchNavigationResult.SelectFromMap
        })
    }

    override fun onStop() {
        // Drops this panel's padding reservation while stopped; a later layout change requests it
        // again.
        paddings.release(paddingKey)
        super.onStop()
    }

}
