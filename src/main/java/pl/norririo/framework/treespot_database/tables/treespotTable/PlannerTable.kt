/*
 * Names the planner table and its id and type columns, each qualified by the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface PlannerTable {
    interface Columns {
        companion object {
            const val ID = "planner.id"
            const val TYPE = "planner.type"
        }
    }

    companion object {
        const val TABLE_NAME = "planner"
    }
}
