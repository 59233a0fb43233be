/*
 * Builds queries over quest_level, selecting its min_value and the name from
 * quest_level_translation joined for the builder's language. withAll adds both.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class QuestLevelSqlBuilder: BaseSqlBuilder() {

    override fun idColumn(): String = "quest_level.id"

    override val tableName: String = "quest_level"

    fun withMinValue(): QuestLevelSqlBuilder {
        columns += "quest_level.min_value"
        return this
    }

    fun withName(): QuestLevelSqlBuilder {
        // Inner join with language bound to ?, so a level that lacks a translation in that
        // language is left out of the result.
        joins += InnerJoin(
            "quest_level_translation",
            "quest_level.id",
            "quest_level_translation.quest_level_id",
            Where.SimpleWhere("quest_level_translation.lang = ?", language)
        )
        columns += "quest_level_translation.name"
        return this
    }


    fun withAll(): QuestLevelSqlBuilder {
        return withMinValue().withName()
    }
}
