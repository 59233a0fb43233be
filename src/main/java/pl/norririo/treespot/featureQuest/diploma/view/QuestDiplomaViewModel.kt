/*
 * Loads a quest's details, its games and the user's name into a single diploma view state. Every
 * change goes through one pipeline: events are emitted as QuestDiplomaViewResult values into a
 * shared flow, and a collector started in init reduces each one against the current state and
 * publishes it. start hands loading to the language function block under the key "startLoad", and
 * names loaded by the base class arrive through onNameLoaded.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaViewResult
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaViewState
import pl.norririo.treespot.questCommon.diploma.BaseQuestDiplomaViewModel
import pl.norririo.treespot.questCommon.diploma.QuestUserNamePreferences
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class QuestDiplomaViewModel(
    private val questDetailRepository: QuestDetailRepository,
    private val questGameRepository: QuestGameRepository,
    questUserNamePreferences: QuestUserNamePreferences
): BaseQuestDiplomaViewModel(questUserNamePreferences) {

    private val blockScope = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * With no replay or buffer, a value emitted while the init collector is not subscribed is
     * dropped, and otherwise emit suspends until it is received.
     */
    private val viewResult = MutableSharedFlow<QuestDiplomaViewResult>()

    private val mutableViewState = MutableStateFlow(QuestDiplomaViewState())
    val viewState: StateFlow<QuestDiplomaViewState> = mutableViewState

    init {
        viewResult.onEach {
            // Each result is reduced from the latest state, so results apply in the order they are
            // emitted.
            val newState = it.toViewState(viewState.value)
            mutableViewState.emit(newState)
        }.launchIn(viewModelScope)
    }

    override fun onNameLoaded(name: String) {
        // The emit is launched so the caller is not suspended.
        viewModelScope.launch {
            viewResult.emit(QuestDiplomaViewResult.NameLoaded(name))
        }
    }

    fun start(questId: QuestId?) {
        blockScope.executeOnce("startLoad") {
            load(questId)
        }
    }

    /**
     * Loading is emitted first. Any throw, including from a null quest id or a missing quest
     * detail, becomes Failure.
     */
    private fun load(questId: QuestId?): Job = viewModelScope.launch {
        viewResult.emit(QuestDiplomaViewResult.Loading)
        try {
            val questDetail = questDetailRepository.findQuestDetail(questId!!)
            val games = questGameRepository.getGames(questId)
            val result = FullQuestResult(questDetail!!, games, loadUserName())
            viewResult.emit(QuestDiplomaViewResult.QuestResultLoaded(result))
        } catch (e: Throwable) {
            viewResult.emit(QuestDiplomaViewResult.Failure)
        }
    }
}
