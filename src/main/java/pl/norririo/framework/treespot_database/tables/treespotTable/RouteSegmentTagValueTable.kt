/*
 * Holds the route segment tag value table's column names and those of its per-language translation
 * table, each qualified with its table name so joined SQL stays unambiguous; for example, ID is
 * "route_segment_tag_value.id".
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RouteSegmentTagValueTable {

	companion object {
		val TABLE_NAME = "route_segment_tag_value"
	}

	interface Columns {

		companion object {
			val ID = "${TABLE_NAME}.id"
			val ROUTE_SEGMENT_TAG_ID = "${TABLE_NAME}.route_segment_tag_id"
			val COLOR = "${TABLE_NAME}.color"
			val STYLE = "${TABLE_NAME}.style"
		}
	}

	interface Translation {

		companion object {
			/**
			 * Resolves to "route_segment_tag_value_translation", and the translation columns below
			 * take this prefix rather than TABLE_NAME.
			 */
			val TRANSLATION_TABLE_NAME = "${TABLE_NAME}_translation"
			val ROUTE_SEGMENT_TAG_VALUE_ID = "${TRANSLATION_TABLE_NAME}.route_segment_tag_value_id"
			val TITLE = "${TRANSLATION_TABLE_NAME}.title"
			val LANG = "${TRANSLATION_TABLE_NAME}.lang"
		}

	}
}
