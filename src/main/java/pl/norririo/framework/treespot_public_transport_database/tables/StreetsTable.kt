/*
 * Names the streets table and its six columns as table-qualified strings, so that LAT is
 * streets.lat and TYPE is streets.type.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface StreetsTable {
    companion object {
        const val TABLE_NAME = "streets"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val LAT = "$TABLE_NAME.lat"
            const val LON = "$TABLE_NAME.lon"
            const val NAME = "$TABLE_NAME.name"
            const val ORDINARY = "$TABLE_NAME.ordinary"
            const val TYPE = "$TABLE_NAME.type"
        }
    }
}
