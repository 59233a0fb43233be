/*
 * Immutable screen state for answering a quest task, whose defaults describe loading with no task
 * yet.
 */
package pl.norririo.treespot.featureQuest.questAnswers.viewData

import pl.norririo.treespot.questCommon.questTask.QuestTask

data class QuestAnswersViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
    val questTask: QuestTask? = null
)
