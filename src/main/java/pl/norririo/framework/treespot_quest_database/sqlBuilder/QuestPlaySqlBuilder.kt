/*
 * Builds queries over quest_play, adding its columns one call at a time and filtering by quest or
 * by finished state through the inherited filterCreator. withAll chains all seven column methods.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class QuestPlaySqlBuilder : BaseSqlBuilder() {

     override fun idColumn(): String = "quest_play.id"

    override val tableName: String = "quest_play"

    fun withQuestId(): QuestPlaySqlBuilder {
        columns += "quest_play.quest_id"
        return this
    }

    fun withTimeStart(): QuestPlaySqlBuilder {
        columns += "quest_play.time_start"
        return this
    }
    
    fun withTimeEnd(): QuestPlaySqlBuilder {
        columns += "quest_play.time_end"
        return this
    }  	

    fun withPassword(): QuestPlaySqlBuilder {
        columns += "quest_play.password"
        return this
    }

    fun withDiploma(): QuestPlaySqlBuilder {
        // The column read is named diplom in the table.
        columns += "quest_play.diplom"
        return this
    }    	

    fun withSynchronized(): QuestPlaySqlBuilder {
        columns += "quest_play.synchronized"
        return this
    }  	

    fun withScore(): QuestPlaySqlBuilder {
        columns += "quest_play.score"
        return this
    }

    fun filterByFinished(): QuestPlaySqlBuilder {
        // A play counts as finished when time_end is not 0, so a play with time_end 0 is excluded
        // and one with any other stored value is kept. This filter takes no caller function.
        filterCreator.addToFilter(FilterOption.NEQ("quest_play.time_end",0))
        return this
    }

    fun filterByQuestId(func: String.() -> FilterOption):QuestPlaySqlBuilder {
        this.filterCreator.addToFilter("quest_play.quest_id",func)
        return this
    }
    


    fun withAll(): QuestPlaySqlBuilder {
        return withQuestId().withTimeStart().withTimeEnd().withPassword().withDiploma().withSynchronized().withScore()
    }

}
