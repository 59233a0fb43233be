/*
 * Builds a callback that, given a database helper, counts the rows of route_point and reads the
 * points selected by the builder in pages set by limit and offset. Each page is converted to
 * RoutePoint objects, and the emitter receives the whole list once; any throwable is logged and
 * passed to the emitter instead.
 */
package pl.norririo.framework.guide.repository.router

import io.reactivex.SingleEmitter
import kotlin.math.ceil
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

/**
 * Reads all route points selected by [builder] in [chunks] queries (limit and offset) and emits them at once.
 */
internal fun loadPointsFromDatabase(
    chunks: Int,
    builder: RoutePointSqlBuilder,
    repository: RoutePointRepository,
    emitter: SingleEmitter<List<RoutePoint>>
): (TreespotDatabaseHelper) -> Unit = { helper ->
    try {
        val database = helper.readableDatabase
        val count = database.rawQuery("SELECT COUNT(*) FROM route_point", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
        // The page size is the row count divided by chunks, rounded up, and it is never below 1.
        // For example, 10 rows in 3 chunks give a size of 4, so offsets 0, 4 and 8 are read. With
        // 0 rows the loop does not run and an empty list is emitted.
        val chunkSize = maxOf(1, ceil(count.toDouble() / chunks).toInt())
        val points = mutableListOf<RoutePoint>()
        var offset = 0
        while (offset < count) {
            val sql = builder.withLimitAndOffset(chunkSize, offset).buildSql()
            points += FastRoutePointConverter().fastConvertToList(database.rawQuery(sql.sql, sql.array))
            offset += chunkSize
        }
        emitter.onSuccess(points)
    } catch (throwable: Throwable) {
        println("$repository could not load route points: $throwable")
        emitter.tryOnError(throwable)
    }
}
