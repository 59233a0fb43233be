/*
 * Holds SQL names for the city table and its city_translation table, each column qualified with
 * its own table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface CityTable {
    companion object {
        const val TABLE_NAME = "city"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val REGION_ID = "$TABLE_NAME.region_id"
        }
    }

    interface Translation {
        companion object {
            /**
             * This TABLE_NAME hides the outer one, so CITY_ID becomes city_translation.city_id,
             * not city.city_id.
             */
            const val TABLE_NAME = "city_translation"
            const val CITY_ID = "$TABLE_NAME.city_id"
            const val NAME = "$TABLE_NAME.name"
            const val LANG = "$TABLE_NAME.lang"
        }
    }
}
