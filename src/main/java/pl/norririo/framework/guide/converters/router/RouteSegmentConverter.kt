/*
 * Reads a RouteSegment from nine route_segment columns: the bounding box, color, distance, the end
 * and start node ids and zoom. The four bounds are read into locals with 0.0 defaults and then
 * turned into southWest and northEast corners, while the other fields are bound straight onto the
 * entity. The reads must stay in the order of getColumns, since each one takes the next index.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class RouteSegmentConverter : ConverterImpl<RouteSegment>() {
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "route_segment.max_latitude",
            "route_segment.max_longitude",
            "route_segment.min_latitude",
            "route_segment.min_longitude",
            "route_segment.color",
            "route_segment.distance",
            "route_segment.node_end_id",
            "route_segment.node_start_id",
            "route_segment.zoom"
        )
    }

    override fun createInstance(id: Int): RouteSegment {
        return RouteSegment(id = id)
    }

    override fun convert(cursor: Cursor, entity: RouteSegment): Int {
        var indexCounter = 0
        val maxLat = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }.value
        val maxLng = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }.value
        val minLat = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }.value
        val minLng = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }.value
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { color = it }
        // Missing bounds fall back to an inverted box
        entity.southWest = if (minLat == 0.0 || minLng == 0.0) LatLng.create(90.0, 180.0) else LatLng.create(minLat, minLng)
        entity.northEast = if (maxLat == 0.0 || maxLng == 0.0) LatLng.create(-90.0, -180.0) else LatLng.create(maxLat, maxLng)
        // weight copies distance, so both hold the same value after conversion.
        indexes[indexCounter++].binder { cursor.getDouble(it) }.bindTo { distance = it; weight = distance }
        // The end node id is read before the start id, matching the column list.
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { endNodeId = it }
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { startNodeId = it }
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { zoom = it }
        return indexCounter
    }
}
