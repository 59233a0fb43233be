/*
 * Passes each EventsViewEvent that a collected flow emits straight to the held fragment's
 * renderViewEvent.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.list

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEvent

internal class EventListFragmentSetupViewModelClosure2x1(private val fragment: EventListFragment) : FlowCollector<EventsViewEvent> {

    override suspend fun emit(value: EventsViewEvent) {
        // The flow emits its next value only after this call returns.
        fragment.renderViewEvent(value)
    }
}
