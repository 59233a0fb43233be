/*
 * Turns rows of a bus_direction_stop query into BusDirectionStopDb objects. getColumns names the
 * six qualified columns, and convert reads them back through indexes in that same order. Any
 * column whose index is -1 is skipped, so that field keeps its default.
 */
package pl.norririo.treespot.publicTransportRepository.busDirectionStop

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl

class BusDirectionStopConverter : ConverterImpl<BusDirectionStopDb>() {

    override fun createInstance(id: Int) = BusDirectionStopDb(id)

    /**
     * This order must match the reads in convert, because each read takes the next slot of
     * indexes.
     */
    override fun getColumns(): List<String> = mutableListOf(
        "bus_direction_stop.id",
        "bus_direction_stop.bus_direction_id",
        "bus_direction_stop.bus_stop_id",
        "bus_direction_stop.sequence",
        "bus_direction_stop.max_time",
        "bus_direction_stop.variant"
    )

    /**
     * Returns how many index slots it consumed, which is always 6 here.
     */
    override fun convert(cursor: Cursor, entity: BusDirectionStopDb): Int {
        var position = 0

        val idIndex = indexes[position++]
        if (idIndex != -1) entity.id = cursor.getInt(idIndex)

        val busDirectionIdIndex = indexes[position++]
        if (busDirectionIdIndex != -1) entity.busDirectionId = cursor.getInt(busDirectionIdIndex)

        val busStopIdIndex = indexes[position++]
        if (busStopIdIndex != -1) entity.busStopId = cursor.getInt(busStopIdIndex)

        val sequenceIndex = indexes[position++]
        if (sequenceIndex != -1) entity.sequence = cursor.getInt(sequenceIndex)

        val maxTimeIndex = indexes[position++]
        if (maxTimeIndex != -1) entity.maxTime = cursor.getInt(maxTimeIndex)

        val variantIndex = indexes[position++]
        if (variantIndex != -1) {
            // A SQL NULL variant is stored as an empty string, so the field is never null.
            entity.variant = (if (cursor.isNull(variantIndex)) null else cursor.getString(variantIndex)) ?: ""
        }

        return position
    }
}
