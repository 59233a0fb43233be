/*
 * Loads trip items from the database and hands them to a callback. loadTrips stores the modifiers
 * and passes them to the SQL handler, which builds its query from executeTripSqlBuilder and runs
 * it through executeTripQuery. The loaded rows are then passed through the list handler and
 * delivered to onLoaded. currentModifiers is the only state the two steps share.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class DefaultTripLoader(
    private val appTripRepository: AppTripRepository,
    private val onLoaded: suspend (List<AppTrip>) -> Unit,
) {

    /**
     * Given a builder factory, so each query starts from a fresh ItemSqlBuilder rather than
     * reusing one.
     */
    private val inHandler: SqlItemModifierHandler = SqlItemModifierHandler(
        { executeTripSqlBuilder() },
        { executeTripQuery(it) }
    )
    private val outHandler: ListPositionableItemModifierHandler<AppTrip> =
        ListPositionableItemModifierHandler()


    /**
     * Replaced on every load; executeTripQuery reads it instead of taking the modifiers as a
     * parameter.
     */
    var currentModifiers: List<ItemModifier> = listOf()
        private set

    /**
     * Adds trip attributes to the simple columns, keeps only TRIP items, and adds the planner
     * column read by the cursor mapper.
     */
    private fun executeTripSqlBuilder(): ItemSqlBuilder =
        ItemSqlBuilder()
            .withSimple()
            .withTripAttributes()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .withIsInPlanner()

    suspend fun loadTrips(modifiers: List<ItemModifier>) {
        // Must be set before handle(), since the query callback reads the list handler's modifiers
        // from this field.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    // Switches to the IO dispatcher and loads the trips in a child coroutine
    private suspend fun executeTripQuery(
        rawSql: RawSql,
    ) {
        withContext(DispatcherProvider.IO) {
            // withContext waits for this child, so executeTripQuery returns only after onLoaded
            // has finished.
            launch {
                // A null is_in_planner value leaves the planner flag unset on the cursor.
                val trips = appTripRepository.getTrips(rawSql) { cursor ->
                    cursor.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                        cursor.putIsInPlanner(isInPlanner)
                    }
                }
                val notifiedTrips = outHandler.handle(
                    modifiers = currentModifiers,
                    items = trips,
                )
                // Runs on the IO dispatcher, so a callback that touches UI state must switch
                // context itself.
                onLoaded(notifiedTrips)
            }
        }
    }
}
