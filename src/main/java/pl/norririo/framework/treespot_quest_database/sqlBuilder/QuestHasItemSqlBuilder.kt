/*
 * Builds queries on the quest_has_item link table, selecting item_id and filtering on quest_id.
 * idColumn() is the quest id, so a quest linked to several items matches several rows.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class QuestHasItemSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "quest_has_item.quest_id"

    override val tableName: String = "quest_has_item"

    fun filterByQuestId(func: (String) -> FilterOption): QuestHasItemSqlBuilder {
        this.filterCreator.addToFilter("quest_has_item.quest_id",func)
        return this
    }
    
    fun withItemId(): QuestHasItemSqlBuilder {
        this.columns += "quest_has_item.item_id"
        return this
    }


}
