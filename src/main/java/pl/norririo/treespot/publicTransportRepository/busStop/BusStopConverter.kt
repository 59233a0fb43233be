/*
 * Maps rows from a database cursor onto BusStopDb objects. getColumns lists seven bus_stop columns
 * in a fixed order, and convert reads them back by position 0 to 6 through getIndexes, so the two
 * lists must stay in step. Any index of -1 leaves that field at its current value.
 */
package pl.norririo.treespot.publicTransportRepository.busStop

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString

class BusStopConverter : ConverterImpl<BusStopDb>() {

    override fun createInstance(id: Int): BusStopDb {
        return BusStopDb(
            id = id
        )
    }

    override fun getColumns(): MutableList<String> {
        return mutableListOf<String>("bus_stop.id",
        "bus_stop.name",
        "bus_stop.lat",
            "bus_stop.lon",
        "bus_stop.group_id", "bus_stop.on_demand", "bus_stop.street")
    }

    override fun convert(cursor: Cursor, entity: BusStopDb): Int {

        // A missing latitude or longitude column falls back to 0.0, which the check below treats
        // as no position.
        val lat = getIndexes().let {
            if (it[2] != -1) cursor.getDouble(it[2])
            else 0.0
        }
        val lon = getIndexes().let {
            if (it[3] != -1) cursor.getDouble(it[3])
            else 0.0
        }
        entity.apply {
            getIndexes()[0].let { if (it != -1) id = cursor.getInt(it) }
            getIndexes()[1].let { if (it != -1) name = cursor.getNullableString(it) }
            // A zero coordinate means the position is missing
            if (lat != 0.0 && lon != 0.0) {
                position = LatLng(lat, lon)
            }
            // A SQL NULL keeps groupId null rather than turning it into 0.
            getIndexes()[4].let { if (it != -1) groupId = if (cursor.isNull(it)) null else cursor.getInt(it) }
            getIndexes()[5].let { if (it != -1) onDemand = cursor.getBoolean(it) }
            getIndexes()[6].let { if (it != -1) street = cursor.getNullableString(it) }
        }
        // Returns 7, matching the seven columns from getColumns.
        return 7
    }
}
