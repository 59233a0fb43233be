package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** Filter of this column: equal to [value]. */
fun String.equalTo(value: Any): FilterOption = FilterOption.EQ(this, value)
