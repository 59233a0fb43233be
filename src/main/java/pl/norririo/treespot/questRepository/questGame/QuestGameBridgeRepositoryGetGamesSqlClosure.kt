/*
 * Turns a string into an ascending SortOption, usable as a (String) -> SortOption function.
 */
package pl.norririo.treespot.questRepository.questGame

import pl.norririo.library.sqlbuilder.sorter.SortOption

internal object QuestGameBridgeRepositoryGetGamesSqlClosure : (String) -> SortOption {
    override fun invoke(it: String): SortOption = SortOption.ASC(it)

}
