/*
 * Names the price_season table and two tables derived from it, for dates and for translations.
 * Each column is a table-qualified string.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable.priceList

interface PriceSeasonTable {

	companion object {
		const val TABLE_NAME = "price_season"
	}

	interface Columns {

		companion object {
			const val ID = "$TABLE_NAME.id"
			const val ITEM_ID = "$TABLE_NAME.item_id"
		}
	}

	interface Date {

		companion object {
			/**
			 * The outer name is qualified because Date declares its own TABLE_NAME. This gives
			 * price_season_date, which the columns below use as their prefix.
			 */
			const val TABLE_NAME = "${PriceSeasonTable.TABLE_NAME}_date"
			const val DATE_END = "$TABLE_NAME.date_end"
			const val DATE_START = "$TABLE_NAME.date_start"
			const val PRICE_SEASON_ID = "$TABLE_NAME.price_season_id"
		}
	}

	interface Translation {

		companion object {
			/**
			 * The outer name is qualified again for the same reason, giving
			 * price_season_translation.
			 */
			const val TABLE_NAME = "${PriceSeasonTable.TABLE_NAME}_translation"
			const val LANG = "$TABLE_NAME.lang"
			const val NAME = "$TABLE_NAME.name"
			const val PRICE_SEASON_ID = "$TABLE_NAME.price_season_id"
		}
	}
}
