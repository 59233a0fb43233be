/*
 * Reads one row of a query joining bus_line and bus_type into a BusLineDb. getColumns names six
 * columns, and convert reads them by position through indexes, so both lists must keep the same
 * order. A position whose index is -1 is skipped, leaving that field at its default.
 */
package pl.norririo.treespot.publicTransportRepository.busLine

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport

class BusLineConverter : ConverterImpl<BusLineDb>() {

    /**
     * Only the id is set here; every other field keeps its default until convert fills it.
     */
    override fun createInstance(id: Int) = BusLineDb(id = id)

    override fun getColumns() =
        mutableListOf(
            "bus_line.id",
            "bus_line.name",
            "bus_line.type_id",
            "bus_line.comment",
            "bus_type.bus",
            "bus_type.nightly",
        )

    override fun convert(cursor: Cursor, entity: BusLineDb): Int {
        with(entity) {
            with(indexes) {
                if (get(0) != -1) id = cursor.getInt(get(0))
                // Only the part of the stored name before the first dot is used
                if (get(1) != -1) name = cursor.getNullableString(get(1)).split(".").first()
                if (get(2) != -1) typeId = cursor.getInt(get(2))
                if (get(3) != -1) comment = cursor.getNullableString(get(3))
                if (get(4) != -1) formOfTransport = FormOfTransport.convert(cursor.getInt(get(4)))
                if (get(5) != -1) nightly = cursor.getBoolean(get(5))
            }
        }
        // Equals the number of columns listed in getColumns.
        return 6
    }
}
