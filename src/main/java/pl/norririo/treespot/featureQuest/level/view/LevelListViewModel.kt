/*
 * Loads the levels from QuestLevelRepository in viewModelScope and exposes each phase as a
 * LevelListViewState in a StateFlow: idle, then loading, then either the levels or an error.
 */
package pl.norririo.treespot.featureQuest.level.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.treespot.featureQuest.level.viewData.LevelListViewState
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository

/**
 * The user levels of the quests, from the lowest to the highest.
 */
class LevelListViewModel(
    private val questLevelRepository: QuestLevelRepository
) : ViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    private val mutableViewState = MutableStateFlow(LevelListViewState())
    val viewState: StateFlow<LevelListViewState> = mutableViewState

    fun start() {
        functionBlock.executeOnce("loadLevels") {
            viewModelScope.launch {
                // Each state replaces the previous one whole, so the loading state carries no
                // levels and no error.
                mutableViewState.value = LevelListViewState(isLoading = true)
                mutableViewState.value = try {
                    LevelListViewState(levels = questLevelRepository.getLevels())
                } catch (e: Throwable) {
                    // Any Throwable from getLevels leads to an error state with an empty list;
                    // three levels returned give isLoading false, showError false and those three
                    // levels.
                    LevelListViewState(showError = true)
                }
            }
        }
    }
}
