/*
 * Builds SQL queries over quest_task. Each with method adds a column, plus any join it needs, and
 * returns the same builder so calls can chain. Filter and sort methods add conditions through the
 * creators inherited from BaseSqlBuilder. withAll selects the columns in the same order in which
 * QuestTaskConverter lists them, and text and data come from the translation row in the builder's
 * language.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_quest_database.QuestApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class QuestTaskSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "quest_task.id"

    override val tableName: String = "quest_task"

    fun withQuestGameId(): QuestTaskSqlBuilder {
        columns += "quest_task.quest_game_id"
        return this
    }

    /**
     * The inner join keeps only tasks that have a translation in the builder's language. The
     * language is bound to the ? in the join condition.
     */
    fun withText(): QuestTaskSqlBuilder {
        joins += InnerJoin(
            "quest_task_translation",
            "quest_task.id",
            "quest_task_translation.quest_task_id",
            Where.SimpleWhere("quest_task_translation.lang = ?", language)
        )
        columns += "quest_task_translation.text"
        return this
    }

    fun withData(): QuestTaskSqlBuilder {
        // Adds the same translation join as withText, so either method can be used alone.
        joins += InnerJoin(
            "quest_task_translation",
            "quest_task.id",
            "quest_task_translation.quest_task_id",
            Where.SimpleWhere("quest_task_translation.lang = ?", language)
        )
        columns += "quest_task_translation.data"
        return this
    }

    fun withSequence(): QuestTaskSqlBuilder {
        columns += "quest_task.sequence"
        return this
    }

    fun withType(): QuestTaskSqlBuilder {
        columns += "quest_task.type"
        return this
    }

    fun withAttachment(): QuestTaskSqlBuilder {
        columns += "quest_task.attachment"
        return this
    }

    fun withScore(): QuestTaskSqlBuilder {
        columns += "quest_task.score"
        return this
    }

    fun withRequired(): QuestTaskSqlBuilder {
        columns += "quest_task.required"
        return this
    }

    fun withDateAdd(): QuestTaskSqlBuilder {
        // The column is added only when the quest database settings enable it; otherwise the query
        // has no date_add column.
        if (QuestApplicationDatabaseSettings.questTaskDateAddEnabled) {
            columns += "quest_task.date_add"
        }
        return this
    }

    fun withDateModify(): QuestTaskSqlBuilder {
        if (QuestApplicationDatabaseSettings.questTaskDateModifyEnabled) {
            columns += "quest_task.date_modify"
        }
        return this
    }

    /**
     * Overridden to return QuestTaskSqlBuilder, so the chain keeps this type.
     */
    override fun filterById(func: String.() -> FilterOption): QuestTaskSqlBuilder {
        this.filterCreator.addToFilter(idColumn(), func)
        return this
    }

    fun filterByQuestGameId(func: String.() -> FilterOption): QuestTaskSqlBuilder {
        this.filterCreator.addToFilter("quest_task.quest_game_id", func)
        return this
    }

    /** Tasks of all games of a quest. */
    fun filterByQuestId(func: String.() -> FilterOption): QuestTaskSqlBuilder {
        // Joins quest_game on the task's game id and filters on that game's quest_id, so tasks are
        // reached through their games.
        joins += InnerJoin("quest_game", "quest_task.quest_game_id", "quest_game.id")
        this.filterCreator.addToFilter("quest_game.quest_id", func)
        return this
    }

    /**
     * func receives the name of the sequence column and returns the sort option that is added to
     * the sorter.
     */
    fun sortBySequence(func: (String) -> SortOption): QuestTaskSqlBuilder {
        this.sortCreator.addToSorter(func.invoke("quest_task.sequence"))
        return this
    }

    fun withAll(): QuestTaskSqlBuilder {
        return withQuestGameId()
            .withText()
            .withSequence()
            .withType()
            .withAttachment()
            .withData()
            .withScore()
            .withRequired()
            .withDateAdd()
            .withDateModify()
    }
}
