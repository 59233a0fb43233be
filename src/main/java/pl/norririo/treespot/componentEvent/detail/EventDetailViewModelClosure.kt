/*
 * Exposes EventDetailViewModel.mapResultToViewState as a function object that takes the last state
 * and a result. This lets the view model's reducer be passed where a function type is needed.
 */
package pl.norririo.treespot.componentEvent.detail

import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState

// Reduces each result into the next view state.
internal class EventDetailViewModelClosure(
    private val model: EventDetailViewModel
) : (EventDetailViewState, EventDetailViewResult) -> EventDetailViewState {

    override fun invoke(lastState: EventDetailViewState, result: EventDetailViewResult): EventDetailViewState =
        model.mapResultToViewState(lastState, result)
}
