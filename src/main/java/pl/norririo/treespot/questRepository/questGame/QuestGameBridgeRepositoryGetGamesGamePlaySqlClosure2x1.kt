/*
 * Turns a column name into an equality filter that matches rows where that column holds the id of
 * the captured database game entity.
 */
package pl.norririo.treespot.questRepository.questGame

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

// Keeps the play of the given game.
internal class QuestGameBridgeRepositoryGetGamesGamePlaySqlClosure2x1(private val dbGame: QuestGame) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, dbGame.id)
}
