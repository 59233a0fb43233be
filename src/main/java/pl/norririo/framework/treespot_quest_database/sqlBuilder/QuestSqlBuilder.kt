/*
 * Builds queries over the quest table, where with methods append columns to the inherited columns
 * list and return the builder for chaining. Some with methods also add an inner join to
 * quest_translation, bound to the builder's language. Filters and sorts either register conditions
 * through filterCreator and sortCreator or add joins to quest_play and quest_has_item, whose join
 * conditions do the filtering. Several methods check QuestApplicationDatabaseSettings flags and do
 * nothing when the flag is off. withAll selects columns only and adds no quest_play or
 * quest_has_item join.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_quest_database.QuestApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class QuestSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "quest.id"

    override val tableName: String = "quest"

    fun withName(): QuestSqlBuilder {
        // Inner join bound to language, so quests with no translation in that language are
        // dropped. withDescription and withPassword add the same join.
        this.joins += InnerJoin(
            "quest_translation",
            "quest.id",
            "quest_translation.quest_id",
            Where.SimpleWhere("quest_translation.lang = ?",language)
        )
        this.columns += "quest_translation.name"
        return this
    }

    fun withDescription(): QuestSqlBuilder  {
        this.joins += InnerJoin(
            "quest_translation",
            "quest.id",
            "quest_translation.quest_id",
            Where.SimpleWhere("quest_translation.lang = ?",language)
        )
        this.columns += "quest_translation.description"
       return this
    }


    fun withPassword(): QuestSqlBuilder  {
        this.joins += InnerJoin(
            "quest_translation",
            "quest.id",
            "quest_translation.quest_id",
            Where.SimpleWhere("quest_translation.lang = ?",language)
        )
        // The password is read from the translation row, so it can differ per language.
        this.columns += "quest_translation.password"
        return this
    }
    

    fun withPhoto():QuestSqlBuilder{
        this.columns += "quest.photo"
        return this
    }


    fun withBonus():QuestSqlBuilder{
        this.columns += "quest.bonus"
        return this
    }

    fun withOnline():QuestSqlBuilder{
        this.columns += "quest.online"
        return this
    }

    fun withPosition():QuestSqlBuilder{
        this.columns += "quest.latitude"
        this.columns += "quest.longitude"
        return this
    }


    fun withDistance():QuestSqlBuilder{
        this.columns += "quest.distance"
        return this
    }


    fun withDuration():QuestSqlBuilder{
        this.columns += "quest.duration"
        return this
    }


    fun withDatePublish():QuestSqlBuilder{
        this.columns += "quest.date_publish"
        return this
    }


    fun withDateExpire():QuestSqlBuilder{
        this.columns += "quest.date_expire"
        return this
    }		

    fun withDateFinish():QuestSqlBuilder{
        this.columns += "quest.date_finish"
        return this
    }  	


    fun withDateModify():QuestSqlBuilder{
        this.columns += "quest.date_modify"
        return this
    }  	


    fun withCreatedByUserId():QuestSqlBuilder{
        if(QuestApplicationDatabaseSettings.questCreatedByUserIdEnabled){
            this.columns += "quest.created_by_user_id"
        }
        return this
    }  	

    fun withHasGpx():QuestSqlBuilder{
        if(QuestApplicationDatabaseSettings.questGpxEnabled){
        this.columns += "quest.gpx"
        }
        return this
    }  	


    fun withIgnoreScore():QuestSqlBuilder{
        if(QuestApplicationDatabaseSettings.questIgnoreScoreEnabled){
            this.columns += "quest.ignore_score"
        }
        return this
    }  				


    fun joinWithQuestPlay(): QuestSqlBuilder{
        // A left outer join keeps quests that have no quest_play row, with NULL in the quest_play
        // columns for them.
        this.joins += LeftOuterJoin("quest_play", "quest_play.quest_id","quest.id")
        return this
    }

    /**
     * Returns QuestSqlBuilder so quest-specific calls can follow in the chain, and takes its
     * column from idColumn(), which is quest.id.
     */
    override fun filterById(func: String.() -> FilterOption): QuestSqlBuilder {
        this.filterCreator.addToFilter(idColumn(), func)
        return this
    }

    fun filterByCreatedUserId(func: (String) -> FilterOption): QuestSqlBuilder {
        // With questCreatedByUserIdEnabled off, no condition is added and the query is not
        // narrowed by user at all.
        if(QuestApplicationDatabaseSettings.questCreatedByUserIdEnabled){
            this.filterCreator.addToFilter("quest.created_by_user_id",func)
        }
        return this
    }

    fun filterByStartedQuests(): QuestSqlBuilder{

        // The join condition keeps only quest_play rows with time_start not 0 and time_end equal
        // to 0, and as an inner join it drops quests with no such play. For example, a play with
        // time_start 1 and time_end 0 qualifies, while one with a nonzero time_end does not.
        this.joins +=  InnerJoin("quest_play",
        "quest.id",
        "quest_play.quest_id",
            FilterOption.NEQ("quest_play.time_start",0).addAnd(
                FilterOption.EQ("quest_play.time_end", 0)
            ).toWhere()
        )
        return this
    }
   
    fun filterByRelatedItem(id: Id): QuestSqlBuilder {
        // When questHasItemEnabled is off no join is added, so id is ignored and quests are
        // returned regardless of item.
        if(QuestApplicationDatabaseSettings.questHasItemEnabled){
            this.joins += InnerJoin(
                "quest_has_item",
                "quest.id",
                "quest_has_item.quest_id",
                FilterOption.EQ("quest_has_item.item_id", id.rawValue).toWhere()
            )
        }
        return this
    }


    fun sortByStartedQuests(func: (String) -> SortOption): QuestSqlBuilder {

        // A left outer join keeps never-played quests in the result, where they sort on a NULL
        // time_start.
        this.joins +=  LeftOuterJoin("quest_play",
            "quest.id",
            "quest_play.quest_id",
        )

        this.sortCreator.addToSorter(func.invoke("quest_play.time_start"))
        return this
    }

    fun sortByDateModify(func: (String) -> SortOption): QuestSqlBuilder {
        this.sortCreator.addToSorter(func.invoke("quest.date_modify"))
        return this
    }


    fun withAll():QuestSqlBuilder{
        return  withName()
                .withDescription()
                .withPassword()
                .withPhoto()
                .withBonus()
                .withOnline()
                .withPosition()
                .withDistance()
                .withDuration()
                .withDatePublish()
                .withDateExpire()
                .withDateFinish()
                .withDateModify()
                .withCreatedByUserId()
                .withHasGpx()
                .withIgnoreScore()
    }

}
