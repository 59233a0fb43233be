/*
 * Exposes quest lists and single quests from the repository as shared RxJava streams for screens.
 * loadQuests and loadQuest hand a QuestSqlBuilder to the matching creator's relay and return a
 * stream that starts with an in-progress model, maps results to screen models and turns an error
 * into an error model. Derived streams flatMap those models into plain quests and pair each quest
 * with its play from questPlayRepository. onDatabaseChange pushes the creators' queries again, and
 * every upstream connection is held in compositeDisposable.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.state.ResponseModel

abstract class AbstractQuestViewModel : RxViewModel() {

    /**
     * Both repositories are open, so the streams below read them lazily; a subclass override is
     * only initialized after this constructor has run.
     */
    open val repository: QuestRepository = QuestRepository(
            QuestGameRepository(
                    QuestTaskRepository(QuestTaskConverter())
            )
    )

    open val questPlayRepository: QuestPlayRepository = QuestPlayRepository(
            QuestDatabaseManager,
            QuestPlayConverter()
    )

    /**
     * Lists pushed here through putCustomQuests are merged into questListModelEmitter next to the
     * repository results.
     */
    val questSubject: BehaviorSubject<ListScreenModel<Quest>> = BehaviorSubject.create()

    /**
     * startWith comes after mergeWith, so InProgress is always the first item.
     * replay(1).autoConnect(1) connects upstream on the first subscriber and replays the latest
     * model to later ones. After an error the model is emitted and the stream completes.
     */
    val questListModelEmitter: Observable<out ListScreenModel<Quest>> by lazy {
        repository
                .questListCreator
                .observable
                .map { it.toQuestList() }
                .map { it.toListScreenModel() }
                .mergeWith(questSubject)
                .startWith(ListScreenModel.InProgress())
                .onErrorReturn { it.toListScreenModelError() }
                .replay(1)
                .autoConnect(1) { disp -> compositeDisposable.add(disp) }
    }

    val questModelEmitter: Observable<out ResponseModel<Quest>> by lazy {
        repository
                .questCreator
                .observable
                .map { it.toResponseModel() }
                .startWith(ResponseModel.InProgress())
                .onErrorReturn { it.toResponseModelError() }
                .replay(1)
                .autoConnect(1) { disp -> compositeDisposable.add(disp) }
    }

    /**
     * A subclass may override it through the open getter, so it is only read when this property is
     * first accessed.
     */
    val questListEmitter: Observable<List<Quest>> by lazy {
        questListModelEmitter
                .flatMap { it.toQuestListSource() }
    }

    private val questEmitter: Observable<Quest> by lazy {
        questModelEmitter
                .flatMap { it.toQuestSource() }
    }

    /**
     * A quest with no saved play is paired with QuestPlay(questId = id).
     */
    val questWithPlayEmitter: Observable<Pair<Quest, QuestPlay>> by lazy {
        questEmitter
                .map { it.toQuestWithPlay() }
    }

    /**
     * checkNotNull throws when findOrCreateQuestPlay returns null, which ends this stream with an
     * error.
     */
    val questWithPlayCreationEmitter: Observable<Pair<Quest, QuestPlay>> by lazy {
        questEmitter
                .map { it.toQuestWithPlayCreation() }
    }

    /**
     * The returned stream is the same shared instance on every call; only the query pushed into
     * the relay changes.
     */
    open fun loadQuests(sqlBuilder: QuestSqlBuilder): Observable<out ListScreenModel<Quest>> {
        repository.questListCreator.pushToRelay(sqlBuilder)
        return questListModelEmitter
    }

    /**
     * filterById is called on the builder that is passed in. The default argument makes a new
     * builder for each call.
     */
    open fun loadQuest(id: Int, sqlBuilder: QuestSqlBuilder = QuestSqlBuilder().withAll()): Observable<out ResponseModel<Quest>> {
        sqlBuilder.filterById(idFilter(id))

        repository.questCreator.pushToRelay(sqlBuilder)
        return questModelEmitter
    }

    open fun putCustomQuests(list: ListScreenModel<Quest>) {
        questSubject.onNext(list)
    }

    /**
     * take(1) ends each subscription after a single value. That value is pushed back into the same
     * creator's relay to run its query again.
     */
    override fun onDatabaseChange() {
        super.onDatabaseChange()

        compositeDisposable.add(repository.questListCreator.subject
                .take(1)
                .subscribe {
                    repository.questListCreator.pushToRelay(it)
                })

        compositeDisposable.add(repository.questCreator.subject
                .take(1)
                .subscribe {
                    repository.questCreator.pushToRelay(it)
                })
    }

    /** The quest with its saved play (an empty play when it was never started). */
    private fun Quest.toQuestWithPlay(): Pair<Quest, QuestPlay> =
        this to (questPlayRepository.findQuestPlayByQuestId(id) ?: QuestPlay(questId = id))

    /** The quest with its saved play, or with a new play started now. */
    private fun Quest.toQuestWithPlayCreation(): Pair<Quest, QuestPlay> =
        this to checkNotNull(questPlayRepository.findOrCreateQuestPlay(this))
}
