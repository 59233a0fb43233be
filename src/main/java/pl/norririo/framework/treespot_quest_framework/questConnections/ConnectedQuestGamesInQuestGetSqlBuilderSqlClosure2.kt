/*
 * Provides a singleton function object that turns a column name into an ascending sort option.
 */
package pl.norririo.framework.treespot_quest_framework.questConnections

import pl.norririo.library.sqlbuilder.sorter.SortOption

// Sorts ascending by the given column.
internal object ConnectedQuestGamesInQuestGetSqlBuilderSqlClosure2 : (String) -> SortOption {
    /**
     * The argument is passed through as given, so callers must supply the exact column name.
     */
    override fun invoke(it: String): SortOption = SortOption.ASC(it)
}
