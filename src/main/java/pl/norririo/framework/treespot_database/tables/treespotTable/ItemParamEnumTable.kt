/*
 * Names the item_param_enum table and its columns, each qualified with the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemParamEnumTable {

    companion object {
        const val TABLE_NAME = "item_param_enum"
    }

    interface Columns {

        companion object {
            /**
             * These are val rather than const, so they are read at run time and cannot be used in
             * const expressions.
             */
            val ID = "${TABLE_NAME}.id"
            val ITEM_PARAM_ID = "${TABLE_NAME}.item_param_id"
            val NUMBER = "${TABLE_NAME}.number"
        }
    }
}
