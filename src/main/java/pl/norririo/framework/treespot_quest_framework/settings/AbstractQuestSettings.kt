/*
 * Base settings for the quest feature that subclasses extend. A subclass must supply the start
 * marker drawable and may override the distance, zoom, map area colours, start marker and location
 * checks, password mode and dialog descriptions. Each dialog is a DialogInfo that pairs a
 * DialogType with string and drawable resource ids for its title, text, left and right buttons and
 * optional image. The companion builds a task's media file name without needing a settings
 * instance.
 */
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

    /**
     * The companion is static, so file code can call getTaskMediaFile without a settings subclass.
     */
    companion object {

        /**
         * @return id + _modifyDate + fileExtension
         */
        fun getTaskMediaFile(task: QuestTask): String {
            (task.type as? QuestTaskType.HasMultimediaTaskType)?.let { multimediaTask ->
                val date = task.dateModify?.time?.let { time -> "_$time" } ?: ""
                // With id 12, dateModify time 1000 and fileExtension ".mp3", the name is
                // "12_1000.mp3". Without dateModify it is "12.mp3". The extension is appended
                // exactly as the task type gives it.
                return "${task.id}$date${multimediaTask.fileExtension}"
            }
            // A task whose type is not HasMultimediaTaskType gets an empty name.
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

    @get:DrawableRes
    abstract val startMarkerRes: Int

    /**
     * Whether the start marker is displayed on the quest map
     */
    open val displayStartMarker = true

    /**
     * User have to be nearby start point to be able to run quest
     */
    open val checkUserLocationBeforeStart = true

    /**
     * By default the password stays hidden until every task is completed.
     */
    open val passwordMode = PasswordMode.WHEN_ALL_TASKS_COMPLETED

    /**
     * These colour fields hold resource ids, not colour ints, so they must be resolved through a
     * Context before drawing.
     */
    @ColorRes
    open val mapAreaStrokeColor = R.color.black_40

    @ColorRes
    open val mapAreaFillColor = R.color.black_30

    open val defaultZoom = 16f

    /**
     * This method is not open, and it builds a new DialogInfo on each call because RESET_GAME
     * carries the quest being reset.
     */
    fun getResetType(quest: Quest) = DialogInfo(
        dialogType = DialogType.RESET_GAME(quest),
        title = translationsR.string.reset,
        text = treespotTranslationsR.string.msg_quest_question_reset,
        left = translationsR.string.yes,
        right = translationsR.string.no
    )

    /**
     * These open dialog fields are built once per settings instance when it is constructed.
     * MOVE_TO_START asks, with yes and no buttons, whether to quit anyway when the start cannot be
     * found.
     */
    open val MOVE_TO_START = DialogInfo(
        dialogType = DialogType.MOVE_TO_START,
        title = treespotTranslationsR.string.msg_cannot_find_the_start,
        text = treespotTranslationsR.string.msg_quest_question_quit_anyway,
        left = translationsR.string.yes,
        right = translationsR.string.no
    )

    open val MARKER_SHOW = DialogInfo(
        dialogType = DialogType.MARKER_SHOW,
        title = treespotTranslationsR.string.suggestion,
        text = treespotTranslationsR.string.msg_quest_help_display_marker,
        left = translationsR.string.yes,
        right = translationsR.string.no,
        image = questR.drawable.quest_icon_found
    )

    /**
     * ARRIVED_AT_START sets no right button, so only the start action is offered.
     */
    open val ARRIVED_AT_START = DialogInfo(
        dialogType = DialogType.ARRIVED_AT_START,
        title = treespotTranslationsR.string.welcome_to_the_start,
        text = treespotTranslationsR.string.msg_quest_arrived_at_start,
        left = treespotTranslationsR.string.start_do,
        image = questR.drawable.quest_icon_start
    )

    open val MOVE_TO_GAME = DialogInfo(
        dialogType = DialogType.MOVE_TO_GAME,
        title = treespotTranslationsR.string.well_done,
        text = treespotTranslationsR.string.msg_quest_reached_point_run_question,
        left = treespotTranslationsR.string.start_do,
        right = treespotTranslationsR.string.later,
        image = questR.drawable.quest_icon_found
    )

    open val RUN_GAME = DialogInfo(
        dialogType = DialogType.RUN_GAME,
        title = treespotTranslationsR.string.suggestion,
        text = treespotTranslationsR.string.msg_quest_help_run_game,
        left = translationsR.string.yes,
        right = translationsR.string.no,
        image = questR.drawable.quest_icon_found
    )

    /**
     * Both passwords travel inside the DialogType, and the only button is the platform's
     * android.R.string.ok.
     */
    open fun getPasswordType(newPassword: String, oldPassword: String) = DialogInfo(
        dialogType = DialogType.PASSWORD(newPassword, oldPassword),
        title = treespotTranslationsR.string.msg_quest_new_letters_appeared,
        left = android.R.string.ok,
        image = questR.drawable.quest_icon_end
    )
}
