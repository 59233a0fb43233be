/*
 * Builds one SQL select expression that reads the value column through a table alias made from the
 * given alias, and outputs it under that alias.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

class StringParamColumns(alias: String) {
	/**
	 * For alias "color", the table alias becomes item_has_item_param_string_color.
	 */
	private val tableAlias = "item_has_item_param_string_$alias"
	val column =
		"$tableAlias." + "item_has_item_param_string.value".removeTableName() + " as $alias"

}
