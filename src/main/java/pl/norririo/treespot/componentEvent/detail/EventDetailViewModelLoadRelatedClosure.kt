/*
 * Suspend function object that queries the place repository for places linked to the event, wraps
 * each row as an AppPlace and posts the list to the view model's result data as OnRelatedChanged.
 */
package pl.norririo.treespot.componentEvent.detail

import kotlinx.coroutines.CoroutineScope
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult

internal class EventDetailViewModelLoadRelatedClosure(
    private val eventDetail: AppEventDetail,
    private val model: EventDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    // Loads the places related to the event and posts them as the related list.
    override suspend fun invoke(scope: CoroutineScope) {
        // The query text comes from the view model, built from the event id alone.
        val related = model.placeRepository
            .getPlaces(model.createSqlForPlace(eventDetail.event.id), EventDetailViewModelLoadRelatedPlacesClosure1x1x1)
            .map(::AppPlace)
        // OnRelatedChanged merges this list into the last state and sets reloadRelated.
        model.resultData.postValue(EventDetailViewResult.OnRelatedChanged(related))
    }
}
