/*
 * Holds helpers for the route segment repository. Filter factories turn a column name into a
 * FilterOption, and wrappers put a builder's SQL into Observable and Single pipelines. There is
 * also a blocking load of segment styles and a logger for its errors. The colour filter reads the
 * current database each time it is called.
 */
package pl.norririo.framework.guide.repository.router

import android.database.sqlite.SQLiteDatabase
import io.reactivex.Observable
import io.reactivex.Single
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.guide.router.ColorParamMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.DrawIngredientsSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * Filter of item_param_id to the enum params whose options have a route colour in [ColorParamMemory]
 * (the colour of a trip's segments is the value of such a param).
 */
internal val segmentStyleValueParam: (column: String) -> FilterOption = { column ->
    FilterOption.IN(column, colourParamIds(TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.readableDatabase))
}

/**
 * Maps the stored colour options to their params. The param_id values from ColorParamMemory are
 * matched against item_param_enum.id, and the distinct item_param_id values are returned: options
 * 5 and 7 that both belong to param 3 give [3]. With no stored options no query runs and the list
 * is empty.
 */
private fun colourParamIds(database: SQLiteDatabase): List<Any> {
    val optionIds = ColorParamMemory.getParams().map { it.param_id }
    if (optionIds.isEmpty()) return emptyList()
    val sql = "SELECT DISTINCT item_param_enum.item_param_id FROM item_param_enum WHERE item_param_enum.id IN (${optionIds.joinToString(",")})"
    return database.rawQuery(sql, null).use { cursor ->
        buildList { while (cursor.moveToNext()) add(cursor.getInt(0)) }
    }
}

internal fun tripIdFilter(tripId: Int): (column: String) -> FilterOption = { column -> FilterOption.EQ(column, tripId) }

internal fun tripIdsFilter(ids: List<Int>): (column: String) -> FilterOption = { column -> FilterOption.IN(column, ids) }

/**
 * Observable.just takes a value that is already built, so the SQL is built when this function is
 * called, not when the Observable is subscribed to.
 */
internal fun segmentObservableFor(builder: SqlBuilder): Observable<RawSql> = Observable.just(builder.buildSql())

internal fun segmentSingleFor(repository: RouteSegmentRepository, rawSql: RawSql): Single<MutableList<RouteSegment>> =
    repository.getAndConvertItems(rawSql)

internal fun List<RouteSegment>.listScreenModelOf(): ListScreenModel<RouteSegment> = ListScreenModel.Loaded(this)

/**
 * blockingGet holds the calling thread until the Single finishes, and it rethrows the Single's
 * error.
 */
internal fun loadSegmentIdsAndStylesBody(builder: DrawIngredientsSqlBuilder, repository: RouteSegmentRepository): Map<Int, List<Any>> =
    repository.loadSegmentToSegmentStyles(builder).blockingGet()

internal fun loadSegmentToSegmentStylesError(throwable: Throwable) {
    println("Loading segment styles failed: $throwable")
    throwable.printStackTrace()
}
