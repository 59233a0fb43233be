/*
 * Repository for Quest entities that passes a QuestConverter and QuestDatabaseManager to the base
 * Repository and keeps a QuestGameRepository. Three BiRxRelay pipelines take SqlBuilder input: two
 * yield quest lists and one yields a single quest. Each pipeline runs the same stages in order: a
 * map, a doOnNext side effect, a flatMapSingle with one Single per item, and a final map. The last
 * two stages receive this repository. The filterer and sorter are built lazily, once, on first
 * read.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.filterer.Filterer
import pl.norririo.framework.core_treespot_framework.collectionSort.EntitySorter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestRepository(val questGameRepository: QuestGameRepository) : Repository<Quest>(QuestConverter(), QuestDatabaseManager) {


    val collectionFilterer: Filterer.OnCollection<Quest> by lazy(QuestRepositoryCollectionFiltererClosure2)


    val entitySorter: EntitySorter<Quest> by lazy(QuestRepositoryEntitySorterClosure2)


    /**
     * flatMapSingle subscribes to inner Singles concurrently, so results may be emitted in a
     * different order than their SqlBuilder inputs if those Singles complete asynchronously.
     */
    val questListCreator = BiRxRelay<SqlBuilder, List<Quest>> { observableSubscriptionObservable ->
        observableSubscriptionObservable
            .map(QuestRepositoryQuestListCreatorClosure1x1)
            .doOnNext(QuestRepositoryQuestListCreatorClosure1x2)
            .flatMapSingle(QuestRepositoryQuestListCreatorClosure1x3(this))
            .map(QuestRepositoryQuestListCreatorClosure1x4(this))
    }


    val fullQuestListCreator = BiRxRelay<SqlBuilder, List<Quest>> { observableSubscriptionObservable ->
        observableSubscriptionObservable
            .map(QuestRepositoryFullQuestListCreatorClosure1x1)
            .doOnNext(QuestRepositoryFullQuestListCreatorClosure1x2)
            .flatMapSingle(QuestRepositoryFullQuestListCreatorClosure1x3(this))
            .map(QuestRepositoryFullQuestListCreatorClosure1x4(this))
    }


    val questCreator = BiRxRelay<SqlBuilder, Quest> { observableSubscriptionObservable ->
        observableSubscriptionObservable
            .map(QuestRepositoryQuestCreatorClosure1x1)
            .doOnNext(QuestRepositoryQuestCreatorClosure1x2)
            .flatMapSingle(QuestRepositoryQuestCreatorClosure1x3(this))
            .map(QuestRepositoryQuestCreatorClosure1x4(this))
    }



}
