/*
 * Maps rows of bus_direction_stop onto BusDirectionStop entities; each row links a bus direction
 * to a stop with its sequence and max_time. getColumns names the five columns, createInstance
 * makes the entity for an id, and convert copies the values from a cursor into it.
 */
package pl.norririo.framework.treespot_public_transport_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusDirectionStop

class BusDirectionStopConverter : ConverterImpl<BusDirectionStop>() {
    override fun createInstance(id: Int): BusDirectionStop {
        return BusDirectionStop(id)
    }

    override fun getColumns(): List<String> {
        return mutableListOf<String>().apply {
            add("bus_direction_stop.id")
            add("bus_direction_stop.bus_direction_id")
            add("bus_direction_stop.bus_stop_id")
            add("bus_direction_stop.sequence")
            add("bus_direction_stop.max_time")
        }
    }

    /**
     * Reads getIndexes() by position in the same order as getColumns(), so the two lists must
     * change together. A slot of -1 skips that field and leaves its current value. The return
     * value is the number of slots consumed, here 5.
     */
    override fun convert(cursor: Cursor, entity: BusDirectionStop): Int {
        var index = 0

        getIndexes()[index++].apply {
            if (this != -1)
                entity.id = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.busDirectionId = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.busStopId = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.sequence = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.maxTime = cursor.getInt(this)
        }

        return index
    }
}
