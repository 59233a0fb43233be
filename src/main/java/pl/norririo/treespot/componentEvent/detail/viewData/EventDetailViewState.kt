/*
 * Screen state that every result copies into: after any result, at most one of the three show
 * flags is true, and the reload flags record a change.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace

data class EventDetailViewState(
    val eventDetail: AppEventDetail? = null,
    val relatedPlaces: List<AppPlace> = emptyList(),
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val reloadRelated: Boolean = false,
    val reloadMultimedia: Boolean = false
)
