/*
 * Adapts the guide's event repository to the application's event models. Each call delegates to
 * EventRepository and wraps what comes back in AppEvent, AppEventDetail or AppPlace. The class
 * keeps no state and no cache, so every call builds its results afresh.
 */
package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppEventRepositoryImpl(
    private val eventRepository: EventRepository
) : AppEventRepository {

    /**
     * The query and interferer pass through unchanged. Each returned event becomes one AppEvent in
     * the same order, so an empty result gives an empty list.
     */
    override suspend fun getEvents(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit
    ): List<AppEvent> = eventRepository.getEvents(sql, requestInterferer).map { AppEvent(it) }

    override suspend fun getEventDetail(itemId: ItemId): AppEventDetail {
        val eventDetail = eventRepository.getEventDetail(itemId)
        // Every field of the detail is copied across. Only the event itself and each related place
        // are wrapped in app models; the other fields are passed on as they are.
        return AppEventDetail(
            event = AppEvent(eventDetail.event),
            description = eventDetail.description,
            isRecommended = eventDetail.isRecommended,
            www = eventDetail.www,
            email = eventDetail.email,
            numbers = eventDetail.numbers,
            isFavourite = eventDetail.isFavourite,
            inCategories = eventDetail.inCategories,
            multimedia = eventDetail.multimedia,
            relatedPlaces = eventDetail.relatedPlaces.map { AppPlace(it) },
            dateAdd = eventDetail.dateAdd,
            dateModify = eventDetail.dateModify,
            params = eventDetail.params,
        )
    }
}
