package pl.norririo.treespot.guideCommon.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/** Events of the guide */
interface EventRepository {

    suspend fun getEventDetail(itemId: ItemId): EventDetail

    /** Events the query [sql] selects (those without dates left out) */
    suspend fun getEvents(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit = {}): List<Event>
}
