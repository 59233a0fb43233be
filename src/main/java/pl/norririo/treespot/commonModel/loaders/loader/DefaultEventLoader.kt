/*
 * Loads event items from the database and hands them to a callback. loadEvents records the
 * modifiers and gives them to an SQL handler, which starts from an event-only query builder and
 * runs the resulting RawSql through executeEventQuery. The fetched rows then go, with the same
 * stored modifiers, through a list handler before reaching onLoaded. currentModifiers is the state
 * shared between these two stages.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class DefaultEventLoader(
    private val appEventRepository: AppEventRepository,
    private val onLoaded: suspend (List<AppEvent>) -> Unit
) {
    private val inHandler = SqlItemModifierHandler(
        { createEventSqlBuilder() },
        { executeEventQuery(it) }
    )
    private val outHandler = ListPositionableItemModifierHandler<AppEvent>()
    var currentModifiers: List<ItemModifier> = emptyList()
        private set

    // Restricts the query to event items
    private fun createEventSqlBuilder() = ItemSqlBuilder()
        .withSimple()
        .withEventAttributes()
        .filterByType { FilterOption.EQ(it, ItemType.EVENT) }
        .withIsInPlanner()


    suspend fun loadEvents(modifiers: List<ItemModifier>) {
        // Must be set before handling, since executeEventQuery reads it to post-process the
        // results.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    private suspend fun executeEventQuery(rawSql: RawSql) {
        withContext(DispatcherProvider.IO) {
            // withContext waits for this child, so executeEventQuery suspends until onLoaded has
            // returned.
            launch {
                val locations = appEventRepository.getEvents(rawSql){
                    // A null planner column leaves the item's planner flag unset.
                    it.getNullableBoolean("is_in_planner")?.also { isInPlanner ->
                        it.putIsInPlanner(isInPlanner)
                    }
                }
                onLoaded(outHandler.handle(currentModifiers, locations))
            }
        }
    }
}
