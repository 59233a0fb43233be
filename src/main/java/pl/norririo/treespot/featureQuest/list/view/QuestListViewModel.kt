/*
 * Drives the quest list screen by turning repository queries into a stream of QuestListViewState
 * values. A load posts QuestListViewResult values into mutableResultData, and the init block folds
 * each one into the view state through its toViewState. Loading starts only when loadAll or
 * loadStarted is called. Each of these fetches once right away and then again on every repository
 * change notification. onQuery filters the last fetched list in memory without querying the
 * repository.
 */
package pl.norririo.treespot.featureQuest.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewResult
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewResult.Failure
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewResult.Loaded
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewResult.Loading
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewState
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class QuestListViewModel(
    private val questRepository: QuestRepository
) : BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableViewStateLiveData = MediatorLiveData<QuestListViewState>()
    val viewStateLiveData: LiveData<QuestListViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<QuestListViewResult>()

    /**
     * Holds the last list fetched successfully and is the input to onQuery; before any successful
     * load it is empty, so a query then yields an empty Loaded result.
     */
    private var fullList: List<Quest> = listOf()

    init {
        // scanMap gets a starting state and mapResultToViewState, which receives the previous
        // state with each new result, so a result can carry over fields of the old state.
        mutableViewStateLiveData.scanMap(
            initialValue = QuestListViewState(),
            source = mutableResultData,
            function = ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: QuestListViewState,
        result: QuestListViewResult
    ): QuestListViewState {
        return result.toViewState(lastState)
    }

    fun loadAll() {
        blockScope.executeOnce("loadAllQuests") {
            val sql = QuestSqlBuilder()
                .withAll()
                .buildSql()

            // The first fetch runs immediately instead of waiting for a change notification; both
            // coroutines run in viewModelScope and end when the view model is cleared.
            viewModelScope.launch {
                loadData(sql)
            }

            // reload whenever quests change
            questRepository
                .observeQuestChanges()
                .onEach { loadData(sql) }
                .launchIn(viewModelScope)
        }
    }

    fun loadStarted() {
        blockScope.executeOnce("loadStartedQuests") {
            // Same query as loadAll, narrowed by filterByStartedQuests.
            val sql = QuestSqlBuilder()
                .withAll()
                .filterByStartedQuests()
                .buildSql()

            viewModelScope.launch {
                loadData(sql)
            }

            // reload whenever quests change
            questRepository
                .observeQuestChanges()
                .onEach { loadData(sql) }
                .launchIn(viewModelScope)
        }
    }

    private suspend fun loadData(sql: RawSql) {
        // postValue hands values to the main thread, so this works from any coroutine context;
        // values posted faster than the main thread handles them may reach observers only as the
        // latest one.
        mutableResultData.postValue(Loading)
        runCatching { questRepository.getQuests(sql) }
            .onSuccess {
                // Updated only on success, so a failed reload leaves the previous list available
                // to onQuery.
                fullList = it
                mutableResultData.postValue(Loaded(it))
            }.onFailure {
                mutableResultData.postValue(Failure)
            }
    }

    fun onQuery(query: String) {
        // Filters the cached fullList in memory and leaves fullList unchanged.
        val nextList = NameQueryFilter(query)
            .filter(fullList)
        mutableResultData.postValue(Loaded(nextList))
    }
}
