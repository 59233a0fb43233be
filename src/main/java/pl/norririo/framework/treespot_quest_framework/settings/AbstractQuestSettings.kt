package pl.norririo.framework.treespot_quest_framework.settings

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogInfo
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType
import pl.norririo.treespot.coretreespotbridge.R
import pl.norririo.framework.treespot_quest_framework.R as questR
import pl.norririo.library.translationsLibrary.R as translationsR
import pl.norririo.library.treespotTranslationsLibrary.R as treespotTranslationsR

abstract class AbstractQuestSettings {

    companion object {

        /**
         * @return id + _modifyDate + fileExtension
         */
        fun getTaskMediaFile(task: QuestTask): String {
            (task.type as? QuestTaskType.HasMultimediaTaskType)?.let { multimediaTask ->
                val date = task.dateModify?.time?.let { time -> "_$time" } ?: ""
                return "${task.id}$date${multimediaTask.fileExtension}"
            }
            return ""
        }
    }

    enum class PasswordMode {
        // password is always displayed
        ALWAYS_SHOW,
        // user have to complete all tasks, after that password will be displayed
        WHEN_ALL_TASKS_COMPLETED
    }

    open val defaultDistance = 30

    @DrawableRes
    abstract val startMarkerRes: Int

    /**
     * Whether the start marker is displayed on the quest map
     */
    open val displayStartMarker = true

    /**
     * User have to be nearby start point to be able to run quest
     */
    open val checkUserLocationBeforeStart = true

    open val passwordMode = PasswordMode.WHEN_ALL_TASKS_COMPLETED

    @ColorRes
    open val mapAreaStrokeColor = R.color.black_40

    @ColorRes
    open val mapAreaFillColor = R.color.black_30

    open val defaultZoom = 16f

    fun getResetType(quest: Quest) = DialogInfo(
        dialogType = DialogType.RESET_GAME(quest),
        messageRes = translationsR.string.reset,
        titleRes = treespotTranslationsR.string.msg_quest_question_reset,
        positiveButtonRes = translationsR.string.yes,
        negativeButtonRes = translationsR.string.no
    )

    open val MOVE_TO_START = DialogInfo(
        dialogType = DialogType.MOVE_TO_START,
        messageRes = treespotTranslationsR.string.msg_cannot_find_the_start,
        titleRes = treespotTranslationsR.string.msg_quest_question_quit_anyway,
        positiveButtonRes = translationsR.string.yes,
        negativeButtonRes = translationsR.string.no
    )

    open val MARKER_SHOW = DialogInfo(
        dialogType = DialogType.MARKER_SHOW,
        messageRes = treespotTranslationsR.string.suggestion,
        titleRes = treespotTranslationsR.string.msg_quest_help_display_marker,
        positiveButtonRes = translationsR.string.yes,
        negativeButtonRes = translationsR.string.no,
        icon = questR.drawable.quest_icon_found
    )

    open val ARRIVED_AT_START = DialogInfo(
        dialogType = DialogType.ARRIVED_AT_START,
        messageRes = treespotTranslationsR.string.welcome_to_the_start,
        titleRes = treespotTranslationsR.string.msg_quest_arrived_at_start,
        positiveButtonRes = treespotTranslationsR.string.start_do,
        icon = questR.drawable.quest_icon_start
    )

    open val MOVE_TO_GAME = DialogInfo(
        dialogType = DialogType.MOVE_TO_GAME,
        messageRes = treespotTranslationsR.string.well_done,
        titleRes = treespotTranslationsR.string.msg_quest_reached_point_run_question,
        positiveButtonRes = treespotTranslationsR.string.start_do,
        negativeButtonRes = treespotTranslationsR.string.later,
        icon = questR.drawable.quest_icon_found
    )

    open val RUN_GAME = DialogInfo(
        dialogType = DialogType.RUN_GAME,
        messageRes = treespotTranslationsR.string.suggestion,
        titleRes = treespotTranslationsR.string.msg_quest_help_run_game,
        positiveButtonRes = translationsR.string.yes,
        negativeButtonRes = translationsR.string.no,
        icon = questR.drawable.quest_icon_found
    )

    open fun getPasswordType(newPassword: String, oldPassword: String) = DialogInfo(
        dialogType = DialogType.PASSWORD(newPassword, oldPassword),
        messageRes = treespotTranslationsR.string.msg_quest_new_letters_appeared,
        positiveButtonRes = android.R.string.ok,
        icon = questR.drawable.quest_icon_end
    )
}
