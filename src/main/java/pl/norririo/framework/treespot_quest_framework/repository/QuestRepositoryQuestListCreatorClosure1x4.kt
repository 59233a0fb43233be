/*
 * Post-processing for a loaded quest list: the repository's collection filterer runs first, and
 * its output goes straight into the entity sorter.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestComparator

// Filters the loaded quests with the repository's filters, then sorts them by name.
internal class QuestRepositoryQuestListCreatorClosure1x4(private val repository: QuestRepository) : (List<Quest>) -> List<Quest> {
    /**
     * Filtering runs first, so only the quests it keeps are sorted; the name sort option is
     * rebuilt from the running application on each call.
     */
    override fun invoke(quests: List<Quest>): List<Quest> =
        repository.entitySorter.sort(
            repository.collectionFilterer.setCollectionAndFilter(quests),
            QuestComparator.getNameComparator(TreespotApplication.application).createCollectionSortOption()
        )
}
