/*
 * Function object that reduces the last state and a new result to the next state by calling the
 * view model's mapResultToState. It can be passed wherever a plain two-argument function is
 * expected.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState

/**
 * Turns the last state and a new result into the next state.
 */
internal class FindRouteTopPanelViewModelClosure(
    private val viewModel: FindRouteTopPanelViewModel
) : (FindRouteTopPanelViewState, FindRouteTopPanelViewResult) -> FindRouteTopPanelViewState {

    override fun invoke(
        lastState: FindRouteTopPanelViewState,
        result: FindRouteTopPanelViewResult
    ): FindRouteTopPanelViewState = viewModel.mapResultToState(lastState, result)
}
