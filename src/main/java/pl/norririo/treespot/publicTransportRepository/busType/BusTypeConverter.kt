/*
 * Reads bus_type rows from a Cursor into BusTypeDb entities for the ConverterImpl framework,
 * listing the columns it expects and copying each one that was located.
 */
package pl.norririo.treespot.publicTransportRepository.busType

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString

class BusTypeConverter : ConverterImpl<BusTypeDb>() {

    override fun createInstance(id: Int) = BusTypeDb(id)

    override fun getColumns() = mutableListOf(
        "bus_type.id",
        "bus_type.parent_id",
        "bus_type.name",
        "bus_type.bus",
        "bus_type.nightly"
    )

    override fun convert(cursor: Cursor, entity: BusTypeDb): Int {

        // An index of -1 means that column was not found, so the field keeps its BusTypeDb
        // default.
        indexes[0].let { index ->
            if (index != -1) {
                entity.id = cursor.getInt(index)
            }
        }
        indexes[1].let { index ->
            if (index != -1) {
                entity.parentId = cursor.getInt(index)
            }
        }
        indexes[2].let { index ->
            if (index != -1) {
                entity.name = cursor.getNullableString(index)
            }
        }
        indexes[3].let { index ->
            if (index != -1) {
                // The stored integer becomes a FormOfTransport through ConverterUtils, where 0
                // means TRAM.
                entity.bus = ConverterUtils.convertFormOfTransport(cursor.getInt(index))
            }
        }
        indexes[4].let { index ->
            if (index != -1) {
                entity.nightly = cursor.getBoolean(index)
            }
        }
        // Returns the full column count even when some columns were skipped.
        return columns.size
    }


}
