/*
 * Reads QuestLevel rows from QuestDatabaseManager through a converter that can be swapped. Two
 * BiRxRelay pipelines turn each SqlBuilder input into either a list of levels or a single level.
 * Their closure steps get the repository so they can convert the query results.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestLevelConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * The converter defaults to QuestLevelConverter, and a different Converter<QuestLevel> can be
 * passed in, for example in tests.
 */
class QuestLevelRepository(
    converter: Converter<QuestLevel> = QuestLevelConverter()
) : Repository<QuestLevel>(converter, QuestDatabaseManager) {

    /**
     * subscribeOn only applies at the first place it appears in the chain, whatever its position.
     * So this relay subscribes on the io scheduler just as questLevelCreator does, even though the
     * call sits at a different point in each chain.
     */
    val questLevelListCreator = BiRxRelay<SqlBuilder, List<QuestLevel>> {
        it.map(QuestLevelRepositoryQuestLevelListCreatorClosure1x1)
            .doOnNext(QuestLevelRepositoryQuestLevelListCreatorClosure1x2)
            .subscribeOn(Schedulers.io())
            .flatMapSingle(QuestLevelRepositoryQuestLevelListCreatorClosure1x3(this))
    }

    val questLevelCreator = BiRxRelay<SqlBuilder, QuestLevel> {
        it.map(QuestLevelRepositoryQuestLevelCreatorClosure1x1)
            .subscribeOn(Schedulers.io())
            .doOnNext(QuestLevelRepositoryQuestLevelCreatorClosure1x2)
            .flatMapSingle(QuestLevelRepositoryQuestLevelCreatorClosure1x3(this))
    }
}
