/*
 * Names the price table and its price_translation table, with each column written as a
 * table-qualified string for SQL.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable.priceList

interface PriceTable {

	companion object {
		const val TABLE_NAME = "price"
	}

	interface Columns {

		companion object {
			const val ID = "$TABLE_NAME.id"
			const val PRICE_GROUP_ID = "$TABLE_NAME.price_group_id"
			const val SEQUENCE = "$TABLE_NAME.sequence"
		}
	}

	interface Translation {

		companion object {
			/**
			 * Translation's own TABLE_NAME shadows the outer one, so the outer one is named
			 * explicitly. Columns then read like price_translation.name.
			 */
			const val TABLE_NAME = "${PriceTable.TABLE_NAME}_translation"
			const val DESCRIPTION = "$TABLE_NAME.description"
			const val LANG = "$TABLE_NAME.lang"
			const val NAME = "$TABLE_NAME.name"
			const val PRICE_ID = "$TABLE_NAME.price_id"
		}
	}
}
