/*
 * Builds a new EntitySorter each time it is invoked, from the comparators that QuestComparator
 * gives for the running application, wrapped in a CollectionComparatorManager.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparatorManager
import pl.norririo.framework.core_treespot_framework.collectionSort.EntitySorter
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestComparator

// Sorts quests with the quest comparators (by name, by distance from the user).
internal object QuestRepositoryEntitySorterClosure2 : () -> EntitySorter<Quest> {
    /**
     * TreespotApplication.application is read when invoke runs, not when the object is first
     * loaded.
     */
    override fun invoke(): EntitySorter<Quest> =
        EntitySorter(CollectionComparatorManager(QuestComparator.getComparators(TreespotApplication.application)))
}
