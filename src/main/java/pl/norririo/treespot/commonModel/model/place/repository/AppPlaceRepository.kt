package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Places of the guide as the application shows them.
 */
interface AppPlaceRepository {

    suspend fun getPlace(id: ItemId): AppPlace?

    /** Places the query [sql] selects; [requestInterferer] may add attributes read from each row. */
    suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit = {}
    ): List<AppPlace>
}
