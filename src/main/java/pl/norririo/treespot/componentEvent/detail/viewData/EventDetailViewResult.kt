/*
 * Each result turns the previous screen state into the next one through a copy, so the fields it
 * does not name carry over unchanged.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class EventDetailViewResult : ViewResult<EventDetailViewState> {

    object LoadingStarted : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = false,
            showLoading = true
        )
    }

    /**
     * The failure is held on the result, but the state keeps the old event and places and only
     * switches the flags to error.
     */
    class ErrorOccured(val requestFailure: Throwable) : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = true,
            showLoading = false
        )
    }

    /**
     * On the first load the previous event is null, so reloadMultimedia is true unless the new
     * multimedia is also null.
     */
    class OnEventLoaded(private val eventDetail: AppEventDetail) : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) = lastState.copy(
            eventDetail = eventDetail,
            showSuccess = true,
            showError = false,
            showLoading = false,
            reloadRelated = false,
            reloadMultimedia = eventDetail.multimedia != lastState.eventDetail?.multimedia
        )
    }

    /**
     * After a reload of related places, the success, error and loading flags end the same as after
     * an event load.
     */
    class OnRelatedChanged(private val relatedPlaces: List<AppPlace>) : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState) = lastState.copy(
            relatedPlaces = relatedPlaces,
            showSuccess = true,
            showError = false,
            showLoading = false,
            reloadRelated = true
        )
    }

}
