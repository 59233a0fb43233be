/*
 * Sealed event type whose only case, AllEventsLoaded, carries the full loaded list of AppEvent
 * items.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

sealed class EventsViewEvent {

    class AllEventsLoaded(
        val allEvents: List<AppEvent>
    ) : EventsViewEvent()
}
