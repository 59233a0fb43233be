/*
 * Builds queries that read columns of quest_play_game, where each with call appends one qualified
 * column to the inherited columns list and returns the builder for chaining. No method adds a join
 * and none checks a settings flag, so withAll always appends the same thirteen columns. Filtering
 * by quest or by game is registered through the inherited filterCreator.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class QuestPlayGameSqlBuilder : BaseSqlBuilder() {


    override fun idColumn(): String = "quest_play_game.id"

    override val tableName: String = "quest_play_game"



    fun withQuestId(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.quest_id"
        return this
    }

    fun withQuestPlayId(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.quest_play_id"
        return this
    }
    
    fun withQuestGameId(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.quest_game_id"
        return this
    }  	
 	
    fun withScoreTasks(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.score_tasks"
        return this
    }  	


    fun withScoreBonus(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.score_bonus"
        return this
    }  	

    fun withTasksSkipped(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.tasks_skipped"
        return this
    }  	


    fun withTimeStart(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.time_start"
        return this
    }

    fun withTimeEnd(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.time_end"
        return this
    }


    fun withTaskCompletion(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.task_completion"
        return this
    } 	

    fun withMarkerShown(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.marker_shown"
        return this
    }    	


    fun withSolvedTasks(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.tasks_solved"
        return this
    }  	


    fun withScoreGame(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.score_game"
        return this
    }  	


    fun withGameDiscovered(): QuestPlayGameSqlBuilder {
        columns += "quest_play_game.game_discovered"
        return this
    }  	

    /**
     * func takes the qualified column name as a plain parameter rather than as a receiver, unlike
     * QuestGameSqlBuilder.filterByQuestId, so callers refer to it as it.
     */
    fun filterByQuestId(func: (String) -> FilterOption): QuestPlayGameSqlBuilder {
        this.filterCreator.addToFilter("quest_play_game.quest_id",func)
        return this
    }

    /**
     * Narrows rows to the plays of given games, e.g. a function that returns an equality on the
     * column keeps only rows with that quest_game_id.
     */
    fun filterByQuestGameId(func: (String) -> FilterOption): QuestPlayGameSqlBuilder {
        this.filterCreator.addToFilter("quest_play_game.quest_game_id",func)
        return this
    }


    fun withAll(): QuestPlayGameSqlBuilder {
        return withQuestId()
        .withQuestPlayId()
        .withQuestGameId()
        .withScoreTasks()
        .withScoreBonus()
        .withTasksSkipped()
        .withTimeStart()
        .withTimeEnd()
        .withTaskCompletion()
        .withMarkerShown()
        .withSolvedTasks()
        .withScoreGame()
        .withGameDiscovered()
    }

}
