/*
 * Loads the quests for the home screen and exposes them as a view state that is built by folding
 * each result into the previous state. start launches one load and subscribes to repository
 * changes, and each change triggers another full load. loadData posts Loading and then either
 * Loaded or Failure to mutableResultData. The scanMap set up in init maps each of those results
 * onto the last state through toViewState. Both widget models get the same account dependencies
 * and use this view model as their lifecycle owner.
 */
package pl.norririo.treespot.featureQuest.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureQuest.ranking.widget.RankingWidgetModel
import pl.norririo.treespot.featureQuest.user.widget.UserAccountWidgetModel
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class QuestHomeViewModel(
    userAccountNetworking: UserAccountNetworking,
    userAccount: UserAccount<TreespotUserData>,
    private val questRepository: QuestRepository,
    questGameRepository: QuestGameRepository,
    levelRepository: QuestLevelRepository,
) : BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * Only scanMap writes to this, from mutableResultData, so the view state is never set
     * directly.
     */
    private val mutableViewStateLiveData =
        MediatorLiveData<QuestIntroViewState>()
    val viewStateLiveData: LiveData<QuestIntroViewState> = mutableViewStateLiveData

    /**
     * This holds the results stream, and each value posted here is folded into the view state.
     */
    private val mutableResultData = MutableLiveData<QuestIntroViewResult>()

    val userAccountWidgetModel = UserAccountWidgetModel(
        userAccountNetworking = userAccountNetworking,
        userAccount = userAccount,
        viewModelLifecycleOwner = this,
        questGameRepository = questGameRepository,
        levelRepository = levelRepository,
    )

    val rankingWidgetModel = RankingWidgetModel(
        userAccountNetworking = userAccountNetworking,
        userAccount = userAccount,
        lifecycleOwner = this
    )

    init {
        // scanMap starts from a default QuestIntroViewState and applies mapResultToViewState to
        // each result, passing forward the previous state.
        mutableViewStateLiveData.scanMap(
            initialValue = QuestIntroViewState(),
            source = mutableResultData,
            function = ::mapResultToViewState
        )

        viewModelScope
    }

    private fun mapResultToViewState(
        lastState: QuestIntroViewState,
        result: QuestIntroViewResult
    ) = result.toViewState(lastState)

    fun start() {
        // The block runs through executeOnce under the key "loadIntro". Both the first load and
        // the subscription live in viewModelScope, so they end when the view model is cleared.
        blockScope.executeOnce("loadIntro") {
            viewModelScope.launch { loadData() }
            questRepository
                .observeQuestChanges()
                .onEach {
                    // Each change reloads the whole list, and the emitted value itself is not
                    // used.
                    loadData()
                }.launchIn(viewModelScope)
        }
    }

    /**
     * The query selects photo, position, name, duration, distance and finish date, and the
     * repository runs it. Because this is a suspend function, callers must be inside a coroutine.
     */
    internal suspend fun loadQuests() =
        QuestSqlBuilder()
            .withPhoto()
            .withPosition()
            .withName()
            .withDuration()
            .withDistance()
            .withDateFinish()
            .buildSql()
            .let { sqlBuilder -> questRepository.getQuests(sqlBuilder) }


    private suspend fun loadData() {
        // postValue works from any thread. Loading keeps the earlier quests and only sets
        // isLoading, so the list stays in the state during a reload.
        mutableResultData.postValue(QuestIntroViewResult.Loading)
        val result = try {
            // startedQuests is a subset of quests. For example, 5 quests with 2 in
            // QuestProgress.Started give Loaded with 5 and 2 items.
            loadQuests()
                .let { quests ->
                    QuestIntroViewResult.Loaded(
                        quests,
                        quests.filter { it.progress is QuestProgress.Started })
                }
        } catch (cause: Throwable) {
            // Any Throwable from the query ends here and its cause is dropped.
            QuestIntroViewResult.Failure
        }
        // Values posted before the main thread dispatches can be merged, so observers may see only
        // this result and miss Loading.
        mutableResultData.postValue(result)
    }
}
