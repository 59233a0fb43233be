/*
 * Builds RoutePoint objects straight from cursor rows by resolving six column indexes and passing
 * the cursor and that index list to the RoutePoint constructor. The single-row methods look
 * indexes up by table-qualified names and recompute them on each call, while fastConvertToList
 * resolves bare column names once and reuses them for every row.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

class FastRoutePointConverter : Converter<RoutePoint> {
    protected var indexes: List<Int> = mutableListOf()

    fun getColumns(): MutableList<String> {
        return mutableListOf(
            "route_point.latitude",
            "route_point.longitude",
            "route_point.elevation",
            "route_point.zoom",
            "route_point.id",
            "route_point.route_segment_id"
        )
    }

    private fun getIdIndex(cursor: Cursor): Int {
        return cursor.getColumnIndex("id")
    }

    override fun convert(cursor: Cursor, entity: RoutePoint): Int {
        TODO("not implemented")
    }

    override fun convertSingle(cursor: Cursor): RoutePoint {
        indexes = getColumns().map {
            cursor.getColumnIndex(it)
        }
        return RoutePoint(cursor, indexes)
    }

    override fun convertToList(cursor: Cursor, list: MutableList<RoutePoint>): List<RoutePoint> {
        TODO("not implemented")
    }

    /**
     * Ignores the passed entity and returns a new RoutePoint, like the one-argument convertSingle.
     */
    override fun convertSingle(cursor: Cursor, entity: RoutePoint): RoutePoint {
        indexes = getColumns().map {
            cursor.getColumnIndex(it)
        }
        return RoutePoint(cursor, indexes)
    }

    override fun fastConvertToList(cursor: Cursor): MutableList<RoutePoint> {
        indexes = prepareIndexes(cursor, getColumns().map { it.removeTableName() })
        val list = mutableListOf<RoutePoint>()
        // Reading starts from the cursor's current position, so a cursor still before its first
        // row yields every row.
        while (cursor.moveToNext()) {
            list.add(RoutePoint(cursor, indexes))
        }
        // The cursor is closed here, so the caller must not use it afterwards.
        cursor.close()
        return list
    }

    fun prepareIndexes(cursor: Cursor, columns: List<String>): List<Int> {
        return columns.map { cursor.getColumnIndex(it) }
    }
}
