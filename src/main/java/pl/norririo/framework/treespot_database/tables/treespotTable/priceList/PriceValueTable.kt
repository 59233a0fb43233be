/*
 * Gives the price_value table name and its columns qualified as "price_value.<column>"; being
 * const, each can be used in annotations and compile-time strings.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable.priceList

interface PriceValueTable {

	companion object {
		const val TABLE_NAME = "price_value"
	}

	interface Columns {

		companion object {
			const val NORMAL_VALUE = "$TABLE_NAME.normal_value"
			const val PRICE_ID = "$TABLE_NAME.price_id"
			const val PRICE_SEASON_ID = "$TABLE_NAME.price_season_id"
			const val REDUCED_VALUE = "$TABLE_NAME.reduced_value"
		}
	}
}
