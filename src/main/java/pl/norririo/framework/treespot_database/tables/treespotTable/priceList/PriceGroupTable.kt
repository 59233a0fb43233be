/*
 * Names the price_group table and its translation table, with each column written as a
 * table-qualified string for building SQL.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable.priceList

interface PriceGroupTable {

	companion object {
		const val TABLE_NAME = "price_group"
	}

	interface Columns {

		companion object {
			const val ID = "$TABLE_NAME.id"
			const val ITEM_ID = "$TABLE_NAME.item_id"
			const val REDUCED_PRICES = "$TABLE_NAME.reduced_prices"
			const val SEQUENCE = "$TABLE_NAME.sequence"
		}
	}

	interface Translation {

		companion object {
			/**
			 * Translation declares its own TABLE_NAME, so the outer name must be qualified here.
			 * The columns below then resolve to price_group_translation.<column>.
			 */
			const val TABLE_NAME = "${PriceGroupTable.TABLE_NAME}_translation"
			const val DESCRIPTION = "$TABLE_NAME.description"
			const val LANG = "$TABLE_NAME.lang"
			const val NAME = "$TABLE_NAME.name"
			const val PRICE_GROUP_ID = "$TABLE_NAME.price_group_id"
		}
	}
}
