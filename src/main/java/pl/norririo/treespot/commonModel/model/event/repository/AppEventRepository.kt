package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Events of the guide as the application shows them.
 */
interface AppEventRepository {

    /** Events the query [sql] selects; [requestInterferer] may add attributes read from each row. */
    suspend fun getEvents(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit = {}
    ): List<AppEvent>

    /**
     * One event with its details, found by [itemId]; unlike getEvents it takes no query or
     * interferer.
     */
    suspend fun getEventDetail(itemId: ItemId): AppEventDetail
}
