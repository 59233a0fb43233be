package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.core_database.extensions.removeTableName

/** Columns of an enum param joined under [alias]: its translated option name and its option id */
class EnumParamColumns(alias: String) {
	private val tableAlias = "item_param_enum_translation_$alias"
	private val valueTableAlias = "item_has_item_param_int_$alias"
	val column =
		"$tableAlias." + "item_param_enum_translation.name".removeTableName() + " as $alias"
	val columnValue =
		"$valueTableAlias." + "item_has_item_param_int.value".removeTableName() + " as ${alias}_value"

}
