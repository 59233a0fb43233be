/*
 * Loads a quest's tasks and lets the screen page through them one at a time. `load` fetches the
 * quest detail on the IO dispatcher and flattens every game's tasks, in game order, into
 * `questTasks`. Each outcome is posted as a result, and `scanMap` folds it into the previous view
 * state. `nextTask` and `prevTask` move `currentIndex` and post the task at the new index with its
 * first/last flags, so they do nothing useful until `load` has filled the list.
 */
package pl.norririo.treespot.featureQuest.questAnswers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureQuest.questAnswers.viewData.QuestAnswersViewResult
import pl.norririo.treespot.featureQuest.questAnswers.viewData.QuestAnswersViewState
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class QuestAnswersViewModel(private val questDetailRepository: QuestDetailRepository) :
    BaseCoroutineViewModel() {

    private val scope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * Index of the shown task in `questTasks`; starting at 0 matches the first task that `load`
     * posts.
     */
    private var currentIndex = 0

    private val mutableViewStateLiveData = MediatorLiveData<QuestAnswersViewState>()

    val viewStateLiveData =
        mutableViewStateLiveData as LiveData<QuestAnswersViewState>

    private val mutableResultData = MutableLiveData<QuestAnswersViewResult>()

    private var questTasks: List<QuestTask> = emptyList()

    init {
        // Each result is combined with the last emitted state, beginning from a default
        // `QuestAnswersViewState`.
        mutableViewStateLiveData.scanMap(
            QuestAnswersViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: QuestAnswersViewState,
        result: QuestAnswersViewResult
    ): QuestAnswersViewState {
        return result.toViewState(lastState)
    }

    fun load(questId: QuestId) {
        scope.executeOnce("loadTasks") {
            launch(DispatcherProvider.IO) {
                // `postValue` is used because this runs off the main thread.
                mutableResultData.postValue(QuestAnswersViewResult.Loading)
                val detail = questDetailRepository.findQuestDetail(questId)
                    ?: return@launch mutableResultData.postValue(QuestAnswersViewResult.Failure)
                // Games holding 2 and 3 tasks yield 5 tasks, the first game's tasks first.
                questTasks = detail.games.fold(mutableListOf()) { list, game ->
                    list.addAll(game.tasks)
                    list
                }
                // An empty list leaves `Loading` as the last posted result.
                if (questTasks.isNotEmpty()) mutableResultData.postValue(
                    QuestAnswersViewResult.Loaded(
                        questTasks.first(),
                        isFirst(),
                        isLast()
                    )
                )
            }
        }
    }

    private fun isLast(): Boolean {
        // With 5 tasks, index 4 is last; with none, size − 1 is −1, so this is false.
        return currentIndex == questTasks.size - 1
    }

    private fun isFirst(): Boolean {
        return currentIndex == 0
    }

    fun nextTask() {
        // With 5 tasks at index 4, 5 > 5 fails and nothing is posted.
        if (questTasks.size > currentIndex + 1) {
            mutableResultData.postValue(
                QuestAnswersViewResult.Loaded(
                    questTasks[++currentIndex],
                    isFirst = isFirst(),
                    isLast = isLast()
                )
            )
        }
    }

    fun prevTask() {
        // Stops at the first task.
        if (currentIndex > 0) {
            mutableResultData.postValue(
                QuestAnswersViewResult.Loaded(
                    questTasks[--currentIndex],
                    isFirst = isFirst(),
                    isLast = isLast()
                )
            )
        }
    }
}
