/*
 * Holds the SQL name strings for the location table, each one qualified as location.<column> so it
 * stays unambiguous in joins.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface LocationTable {
    interface Columns {
        companion object {
            const val ID = "location.id"
            const val NAME = "location.name"
            const val LATITUDE = "location.latitude"
            const val LONGITUDE = "location.longitude"
            const val RADIUS = "location.radius"

        }
    }

    companion object {
        const val TABLE_NAME = "location"
    }
}
