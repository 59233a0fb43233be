/*
 * Immutable view state with success, error and loading flags plus the events to display, all
 * defaulting to false or empty.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

data class EventsViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val eventsToShow: List<AppEvent> = emptyList()
)
