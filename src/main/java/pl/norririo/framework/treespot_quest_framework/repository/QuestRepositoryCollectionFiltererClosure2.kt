package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core_database.filterer.Filterer
import pl.norririo.framework.treespot_quest_framework.entities.Quest

// A filterer without filters: it keeps every quest until one is added.
internal object QuestRepositoryCollectionFiltererClosure2 : () -> Filterer.OnCollection<Quest> {
    override fun invoke(): Filterer.OnCollection<Quest> = Filterer.OnCollection(emptyList())
}
