/*
 * Maps bus_stop rows onto BusStop entities, reading id, name, coordinates, group, on-demand flag
 * and street from a cursor in the column order given by getColumns.
 */
package pl.norririo.framework.treespot_public_transport_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusStop
import pl.norririo.library.latLngAlt.LatLng

class BusStopConverter : ConverterImpl<BusStop>() {
    override fun createInstance(id: Int): BusStop {
        return BusStop(id)
    }

    override fun getColumns(): List<String> {
        return mutableListOf<String>().apply {
            add("bus_stop.id")
            add("bus_stop.name")
            add("bus_stop.lat")
            add("bus_stop.lon")
            add("bus_stop.group_id")
            add("bus_stop.on_demand")
            add("bus_stop.street")
        }
    }

    /**
     * Walks getIndexes() in step with getColumns(), skipping any slot whose index is -1, and
     * returns 7, the number of slots consumed.
     */
    override fun convert(cursor: Cursor, entity: BusStop): Int {

        var index = 0

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.id = cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.name = cursor.getNullableString(this)
            }
        }

        // Latitude and longitude are held in locals, defaulting to 0.0 when their column is
        // absent, because the position can be built only after both are read.
        val latIndex = getIndexes()[index++]
        val lat = if (latIndex != -1) cursor.getDouble(latIndex) else 0.0

        val lonIndex = getIndexes()[index++]
        val lon = if (lonIndex != -1) cursor.getDouble(lonIndex) else 0.0

        getIndexes()[index++].apply {
            if (this != -1) {
                // An SQL NULL group_id becomes a null groupId rather than 0.
                entity.groupId = if (cursor.isNull(this)) null else cursor.getInt(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.onDemand = cursor.getBoolean(this)
            }
        }

        getIndexes()[index++].apply {
            if (this != -1) {
                entity.street = cursor.getNullableString(this)
            }
        }

        // A 0.0 on either axis counts as missing, so lat 52.2 with lon 0.0 leaves position unset,
        // as does a stop lying exactly on the equator or the prime meridian.
        if (lat != 0.0 && lon != 0.0) {
            entity.position = LatLng.create(lat, lon)
        }

        return index
    }
}
