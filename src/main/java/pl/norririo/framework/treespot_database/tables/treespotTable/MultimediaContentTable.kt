/*
 * Names the multimedia_content table and its two columns, keyed by multimedia_id and qualified by
 * the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface MultimediaContentTable {
    interface Columns {
        companion object {
            const val MULTIMEDIA_ID = "multimedia_content.multimedia_id"
            const val CONTENT = "multimedia_content.content"
        }
    }

    companion object {
        const val TABLE_NAME = "multimedia_content"
    }
}
