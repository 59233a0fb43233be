/*
 * Fills a BusDirectionDb from one cursor row, reading eight columns by position. getColumns fixes
 * the column order, and convert walks getIndexes() in that same order, so both lists must change
 * together. A column whose resolved index is -1 leaves the entity's current value unchanged.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString

class BusDirectionConverter: ConverterImpl<BusDirectionDb>() {
    /**
     * The order here is the order convert reads them. The last two come from the firstStopAlias
     * and lastStopAlias table aliases.
     */
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "bus_direction.id",
            "bus_direction.bus_line_id",
            "bus_direction.parent_id",
            "bus_direction.name",
            "bus_direction.first_bus_stop_id",
            "bus_direction.last_bus_stop_id",
            "firstStopAlias.firstStopColumn",
            "lastStopAlias.lastStopColumn"
        )
    }

    /**
     * Returns 8, the number of index positions consumed.
     */
    override fun convert(cursor: Cursor, entity: BusDirectionDb): Int {
        var index = 0

        // Each column's cursor position comes from the resolved indexes; -1 means the column is absent
        entity.id = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getInt(it) } ?: entity.id
        index++

        entity.busLineId = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getInt(it) } ?: entity.busLineId
        index++

        getIndexes()[index].takeIf { it != -1 }?.let { entity.parentId = if (cursor.isNull(it)) null else cursor.getInt(it) }
        index++

        entity.name = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getNullableString(it) } ?: entity.name
        index++

        entity.firstBusStopId = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getInt(it) } ?: entity.firstBusStopId
        index++

        entity.lastBusStopId = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getInt(it) } ?: entity.lastBusStopId
        index++

        entity.firstStopName = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getNullableString(it) } ?: entity.firstStopName
        index++

        entity.lastStopName = getIndexes()[index].takeIf { it != -1 }?.let { cursor.getNullableString(it) } ?: entity.lastStopName
        index++

        return index
    }

    override fun createInstance(id: Int): BusDirectionDb {
        return BusDirectionDb(id)
    }
}
