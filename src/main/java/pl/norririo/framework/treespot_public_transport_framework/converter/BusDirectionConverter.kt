/*
 * Fills BusDirection entities from rows of an Android Cursor. getColumns names eight projected
 * columns, two of them taken from the aliased first and last stop tables, and convert reads them
 * back in the same order through getIndexes(). Each read checks the index first, so a column
 * resolved as -1 is skipped and leaves that field unchanged.
 */
package pl.norririo.framework.treespot_public_transport_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusDirection

class BusDirectionConverter : ConverterImpl<BusDirection>() {
    override fun createInstance(id: Int): BusDirection {
        return BusDirection(id)
    }

    /**
     * Position in this list decides which property each column fills in convert, so reordering or
     * inserting entries here must be mirrored there.
     */
    override fun getColumns(): List<String> {
        return mutableListOf<String>().apply {
            add("bus_direction.id")
            add("bus_direction.bus_line_id")
            add("bus_direction.parent_id")
            add("bus_direction.name")
            add("bus_direction.first_bus_stop_id")
            add("bus_direction.last_bus_stop_id")
            add("firstStopAlias.firstStopColumn")
            add("lastStopAlias.lastStopColumn")
        }
    }

    override fun convert(cursor: Cursor, entity: BusDirection): Int {
        var index = 0

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.id = cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.busLineId = cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                // The isNull check keeps a NULL parent as null, since getInt cannot express a
                // missing value.
                entity.parentId = if (cursor.isNull(this)) null else cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.name = cursor.getNullableString(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.firstBusStopId = cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.lastBusStopId = cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.firstStopName = cursor.getNullableString(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.lastStopName = cursor.getNullableString(this)
            }
        }

        // Always 8 here, the number of index slots read.
        return index
    }


}
