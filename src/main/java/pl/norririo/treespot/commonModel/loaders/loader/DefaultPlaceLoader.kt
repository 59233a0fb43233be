/*
 * Loads place items from the database and hands them to a callback. loadPlaces stores the
 * modifiers and passes them to the SQL handler, which builds its query from createPlaceSqlBuilder
 * and runs it through executePlaceQuery. The loaded rows are then passed through the list handler
 * and delivered to onLoaded. currentModifiers is the only state the two steps share.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class DefaultPlaceLoader(
    private val appPlaceRepository: AppPlaceRepository,
    private val onLoaded: suspend (List<AppPlace>) -> Unit,
) {

    /**
     * Given a builder factory, so each query starts from a fresh ItemSqlBuilder rather than
     * reusing one.
     */
    private val inHandler: SqlItemModifierHandler = SqlItemModifierHandler(
        { createPlaceSqlBuilder() },
        { executePlaceQuery(it) }
    )
    private val outHandler: ListPositionableItemModifierHandler<AppPlace> =
        ListPositionableItemModifierHandler()

    /**
     * Replaced on every load; executePlaceQuery reads it instead of taking the modifiers as a
     * parameter.
     */
    var currentModifiers: List<ItemModifier> = listOf()
        private set

    /**
     * Limits rows to items whose type equals PLACE and adds the planner column that the cursor
     * mapper reads.
     */
    private fun createPlaceSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, ItemType.PLACE) }
            .withIsInPlanner()

    suspend fun loadPlaces(modifiers: List<ItemModifier>) {
        // Must be set before handle(), since the query callback reads the list handler's modifiers
        // from this field.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    // Switches to the IO dispatcher and loads the places in a child coroutine
    private suspend fun executePlaceQuery(rawSql: RawSql) {
        withContext(DispatcherProvider.IO) {
            // withContext waits for this child, so executePlaceQuery returns only after onLoaded
            // has finished.
            launch {
                // A null is_in_planner value leaves the planner flag unset on the cursor.
                val places: List<AppPlace> = appPlaceRepository.getPlaces(rawSql) { cursor ->
                    cursor.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                        cursor.putIsInPlanner(isInPlanner)
                    }
                }
                val notifiedPlaces = outHandler.handle(
                    modifiers = currentModifiers,
                    items = places,
                )
                // Runs on the IO dispatcher, so a callback that touches UI state must switch
                // context itself.
                onLoaded(notifiedPlaces)
            }
        }
    }
}
