/*
 * Builds a select column that reads an int param through the join aliased
 * item_has_item_param_int_<alias> and names it alias.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

class IntParamColumns(alias: String) {
	private val tableAlias = "item_has_item_param_int_$alias"
	val column =
		"$tableAlias." + "item_has_item_param_int.value".removeTableName() + " as $alias"

}
