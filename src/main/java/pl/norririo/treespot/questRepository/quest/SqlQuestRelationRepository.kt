/*
 * Reads the item ids linked to one quest from the quest_has_item table through the coroutine
 * loader. It returns an empty list when the questHasItem setting is off or the loader gives back
 * no Cursor.
 */
package pl.norririo.treespot.questRepository.quest

import android.database.Cursor
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_quest_database.QuestApplicationDatabaseSettings
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestHasItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.relation.QuestRelationRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SqlQuestRelationRepository(val loader: CoroutineSimpleLoader): QuestRelationRepository {

    override suspend fun getRelatedItemsFor(id: QuestId): List<Int> {
        // When the setting is off, no query is built or run.
        if(!QuestApplicationDatabaseSettings.questHasItemEnabled){
            return emptyList()
        }

        val sql = QuestHasItemSqlBuilder()
            .filterByQuestId { FilterOption.EQ(it, id.rawValue) }
            .withItemId()
            .buildSql()

        // Any non-Cursor result, including null, ends the call with an empty list.
        val cursor = loader.load(sql) as? Cursor ?: return emptyList()
        val reader = CursorPrimitivesReader(cursor)

        val elements = mutableListOf<Int>()

        while(cursor.moveToNext()){
            // Reads each row by its table-qualified column label; rows keep the query's order
            // because no sort is set.
            elements.add(reader.getInt("quest_has_item.item_id"))
        }

        return elements
    }
}
