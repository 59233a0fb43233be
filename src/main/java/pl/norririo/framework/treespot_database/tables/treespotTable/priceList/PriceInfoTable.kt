/*
 * Names the price_info table and its content, item_id and lang columns, each qualified with the
 * table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable.priceList

interface PriceInfoTable {

	companion object {
		const val TABLE_NAME = "price_info"
	}

	interface Columns {

		companion object {
			const val CONTENT = "$TABLE_NAME.content"
			const val ITEM_ID = "$TABLE_NAME.item_id"
			const val LANG = "$TABLE_NAME.lang"
		}
	}
}
