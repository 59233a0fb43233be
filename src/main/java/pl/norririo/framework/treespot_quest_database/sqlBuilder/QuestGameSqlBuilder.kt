/*
 * Builds SELECT queries over the quest_game table, where each with call appends a column to the
 * inherited columns list and returns the same builder so calls chain. The name and description
 * calls also add an inner join to quest_game_translation, bound to the builder's language. Four
 * columns are added only when their QuestApplicationDatabaseSettings flag is on, so the selected
 * set can differ between deployments. Filtering and sorting go through the inherited filterCreator
 * and sortCreator.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_quest_database.QuestApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class QuestGameSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "quest_game.id"

    override val tableName: String = "quest_game"


    fun withQuestId(): QuestGameSqlBuilder {
        columns += "quest_game.quest_id"
        return this
    }

    fun withName(): QuestGameSqlBuilder {
       // The ? placeholder is bound to language, so only the translation row in that language is
       // joined, and as an inner join a game with no translation in that language drops out of the
       // result.
       joins += InnerJoin(
           "quest_game_translation",
           "quest_game.id",
           "quest_game_translation.quest_game_id",
           Where.SimpleWhere("quest_game_translation.lang = ?", language)
       )
       columns += "quest_game_translation.name"
       return this
    }

    fun withDescription(): QuestGameSqlBuilder {
        // Adds the same translation join as withName, and withAll calls both.
        joins += InnerJoin(
            "quest_game_translation",
            "quest_game.id",
            "quest_game_translation.quest_game_id",
            Where.SimpleWhere("quest_game_translation.lang = ?", language),
        )
        columns += "quest_game_translation.description"
        return this
    }

    fun withSequence(): QuestGameSqlBuilder {
        columns += "quest_game.sequence"
        return this
    }

    fun withPosition(): QuestGameSqlBuilder {
        columns += "quest_game.latitude"
        columns += "quest_game.longitude"
        return this
    }


    fun withPhoto(): QuestGameSqlBuilder {
        columns += "quest_game.photo"
        return this
    }

    fun withBonus(): QuestGameSqlBuilder {
        columns += "quest_game.bonus"
        return this
    }  	


    fun withTimeLimit(): QuestGameSqlBuilder {
        columns += "quest_game.time_limit"
        return this
    }  	


    fun withRadius(): QuestGameSqlBuilder {
        columns += "quest_game.radius"
        return this
    }  	


    fun withDisplayMarker(): QuestGameSqlBuilder {
        columns += "quest_game.display_marker"
        return this
    }  	

    fun withArea(): QuestGameSqlBuilder {
        // When questGameAreaEnabled is off the builder comes back untouched, so callers must not
        // expect an area column. withScore, withDateAdd and withDateModify follow the same pattern
        // with their own flags.
        if(QuestApplicationDatabaseSettings.questGameAreaEnabled){
            columns += "quest_game.area"
        }
        return this
    }  	

    fun withScore(): QuestGameSqlBuilder {
        if(QuestApplicationDatabaseSettings.questGameScoreEnabled){
            columns += "quest_game.score"
        }
        return this
    }  		

    fun withDateAdd(): QuestGameSqlBuilder {
        if(QuestApplicationDatabaseSettings.questGameDateAddEnabled) {
            columns += "quest_game.date_add"
        }
        return this
    }  	

    fun withDateModify(): QuestGameSqlBuilder {
        if(QuestApplicationDatabaseSettings.questGameDateModifyEnabled) {
            columns += "quest_game.date_modify"
        }
        return this
    }  		


    /**
     * zwraca liczbę wierszy quest_play_game powiązanych z grą
     */
    fun withHasPlayGame(): QuestGameSqlBuilder {
        // Correlated subquery that counts, for each quest_game row, the quest_play_game rows whose
        // quest_game_id equals that row's id, e.g. a game found in three plays yields 3 and an
        // unplayed one yields 0.
        this.columns += "(SELECT COUNT(*) FROM quest_play_game WHERE quest_play_game.quest_game_id = quest_game.id) as has_quest_play_game"
        return this
    }

     
    /**
     * func has String as its receiver and is handed to addToFilter together with the qualified
     * quest_id column, so the caller writes the condition against this.
     */
    fun filterByQuestId(func: String.() -> FilterOption):QuestGameSqlBuilder {
        this.filterCreator.addToFilter("quest_game.quest_id",func)
        return this
    }
       
    fun sortBySequence(func: (String) -> SortOption): QuestGameSqlBuilder {
        // func is called at once with the qualified sequence column, and the SortOption it returns
        // is queued on sortCreator.
        this.sortCreator.addToSorter(func.invoke("quest_game.sequence"))
        return this
    }

    fun withAll(): QuestGameSqlBuilder {
        return  withQuestId()
                .withName()
                .withDescription()
                .withSequence()
                .withPosition()
                .withPhoto()
                .withBonus()
                .withTimeLimit()
                .withRadius()
                .withDisplayMarker()
                .withArea()
                .withScore()
                .withDateAdd()
                .withDateModify()
                .withHasPlayGame()

    }


}
