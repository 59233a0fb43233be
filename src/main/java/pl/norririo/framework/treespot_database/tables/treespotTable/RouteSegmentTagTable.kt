/*
 * Holds SQL names for the route_segment_tag table and its translation table; every column constant
 * carries its table prefix, so NAME resolves to route_segment_tag.name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RouteSegmentTagTable {
    interface Columns {
        companion object {
            val ID = "$TABLE_NAME.id"
            val NAME = "$TABLE_NAME.name"
        }
    }

    interface Translation {
        companion object {
            val TRANSLATION_TABLE_NAME =
                "${RouteSegmentTagTable.TABLE_NAME}_translation"

            /**
             * Resolves to route_segment_tag_translation.route_segment_tag_id, the column pointing
             * a translated title back to its tag.
             */
            val ROUTE_SEGMENT_TAG_ID =
                "$TRANSLATION_TABLE_NAME.route_segment_tag_id"

            val TITLE = "$TRANSLATION_TABLE_NAME.title"
            val LANG = "$TRANSLATION_TABLE_NAME.lang"
        }
    }

    companion object {
        val TABLE_NAME = "route_segment_tag"
    }

}
