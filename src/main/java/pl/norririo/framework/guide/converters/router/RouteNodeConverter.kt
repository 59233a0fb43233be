/*
 * Reads a RouteNode from three route_node columns, binding elevation directly and building a
 * position from latitude and longitude.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode

class RouteNodeConverter : ConverterImpl<RouteNode>() {
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "route_node.elevation",
            "route_node.latitude",
            "route_node.longitude"
        )
    }

    override fun createInstance(id: Int): RouteNode {
        return RouteNode(id = id)
    }

    override fun convert(cursor: Cursor, entity: RouteNode): Int {
        // No base convert call comes first, so the counter begins at index 0.
        var indexCounter = 0
        indexes[indexCounter++].binder { cursor.getDouble(it) }.bindTo { elevation = it }
        val lat = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }
        val lng = indexes[indexCounter++].binder { cursor.getDouble(it) }.defaultIfUnbound { 0.0 }
        // Both coordinates must be non-zero, e.g. lat 52.2 with lng 0.0 leaves position unset; an
        // unbound value defaults to 0.0 and is treated the same way.
        if (lat.value != 0.0 && lng.value != 0.0) entity.position = BaseLatLngAlt(lat.value, lng.value)
        return indexCounter
    }
}
