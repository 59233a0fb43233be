/*
 * Exposes quest tasks to a screen as cached reactive streams of loading state. Callers push a
 * query builder into one of the repository's relays. Shared observables then turn the repository's
 * results into InProgress, Loaded or Success, and Failure models. The list stream also merges in
 * lists supplied by the caller. On a database change, a query from each creator's subject is
 * pushed again so that subscribers receive fresh results.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.equalTo
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.state.ResponseModel

abstract class AbstractQuestTaskViewModel : RxViewModel() {

    open val repository = QuestTaskRepository(QuestTaskConverter())

    /**
     * Lists put here are merged into the list stream next to the repository's results. As a
     * BehaviorSubject, it hands its latest list to the merge when the merge subscribes.
     */
    private val questTaskSubject = BehaviorSubject.create<ListScreenModel<QuestTask>>()

    open fun putCustomQuestTasks(list: ListScreenModel<QuestTask>) = questTaskSubject.onNext(list)

    open fun loadQuestTasks(sqlBuilder: QuestTaskSqlBuilder): Observable<out ListScreenModel<QuestTask>> {
        // The result arrives on the shared stream that is returned, not as a direct value, so
        // callers must subscribe to it.
        repository.questTaskListCreator.pushToRelay(sqlBuilder)
        return questTaskListModelEmitter
    }

    open fun loadQuestTask(
        id: Int,
        sqlBuilder: QuestTaskSqlBuilder = QuestTaskSqlBuilder().withAll()
    ): Observable<out ResponseModel<QuestTask>> {
        // Narrows the given builder to this id before it is queued.
        sqlBuilder.filterById { equalTo(id) }
        repository.questTaskCreator.pushToRelay(sqlBuilder)
        return questTaskModelEmitter
    }

    // Shared stream, connected on first subscriber; the connection is released with the view model
    val questTaskListModelEmitter: Observable<out ListScreenModel<QuestTask>> by lazy {

        // The stream starts with InProgress. An error becomes a Failure item and completes the
        // stream, so later pushes no longer reach subscribers. replay(1) gives late subscribers
        // the latest state.
        repository.questTaskListCreator.observable
            .map<ListScreenModel<QuestTask>> { ListScreenModel.Loaded(it) }
            .mergeWith(questTaskSubject)
            .startWith(ListScreenModel.InProgress())
            .onErrorReturn { ListScreenModel.Failure(it) }
            .replay(1)
            .autoConnect(1) { compositeDisposable.add(it) }

    }

    val questTaskModelEmitter: Observable<out ResponseModel<QuestTask>> by lazy {

        repository.questTaskCreator.observable
            .map<ResponseModel<QuestTask>> { ResponseModel.Success(it) }
            .startWith(ResponseModel.InProgress())
            .onErrorReturn { ResponseModel.Failure(it) }
            .replay(1)
            .autoConnect(1) { compositeDisposable.add(it) }

    }

    /**
     * Flattens each list model into plain lists through listEmitterSource.
     */
    val questTaskListEmitter: Observable<List<QuestTask>> by lazy {
        questTaskListModelEmitter
            .flatMap { it.listEmitterSource() }
    }

    val questTaskEmitter: Observable<QuestTask> by lazy {
        questTaskModelEmitter
            .flatMap { it.questTaskEmitterSource() }
    }

    override fun onDatabaseChange() {
        super.onDatabaseChange()

        // take(1) reads a single query from each creator's subject and pushes it again, which
        // reruns that load; the subscription then ends after that one item.
        compositeDisposable.add(
            repository.questTaskListCreator.subject
                .take(1)
                .subscribe { repository.questTaskListCreator.pushToRelay(it) }
        )

        compositeDisposable.add(
            repository.questTaskCreator.subject
                .take(1)
                .subscribe { repository.questTaskCreator.pushToRelay(it) }
        )
    }
}
