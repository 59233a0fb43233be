package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

internal sealed class EventsViewEvent {

    class AllEventsLoaded(
        val allEvents: List<AppEvent>
    ) : EventsViewEvent()
}
