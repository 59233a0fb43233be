/*
 * Fills a QuestPlayGame from a cursor row of quest_play_game. The row gives the ids of its quest,
 * play and game, the scores, the counts of skipped and solved tasks, the start and end times, the
 * completion text, the help used and whether the game was discovered. Each field is read through
 * the index at the same position as its column in getColumns, and a field whose index is -1 is
 * left unchanged.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame

class QuestPlayGameConverter : ConverterImpl<QuestPlayGame>() {
    override fun createInstance(id: Int): QuestPlayGame {
        return QuestPlayGame(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_play_game.quest_id",
            "quest_play_game.quest_play_id",
            "quest_play_game.quest_game_id",
            "quest_play_game.score_tasks",
            "quest_play_game.score_bonus",
            "quest_play_game.tasks_skipped",
            "quest_play_game.time_start",
            "quest_play_game.time_end",
            "quest_play_game.task_completion",
            "quest_play_game.marker_shown",
            "quest_play_game.tasks_solved",
            "quest_play_game.score_game",
            "quest_play_game.game_discovered"
        )

    override fun convert(cursor: Cursor, entity: QuestPlayGame): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.questId = cursor.getInt(it) }
        indexes[1].takeIf { it != -1 }?.let { entity.questPlayId = cursor.getInt(it) }
        indexes[2].takeIf { it != -1 }?.let { entity.questGameId = cursor.getInt(it) }
        indexes[3].takeIf { it != -1 }?.let { entity.scoreTasks = cursor.getInt(it) }
        indexes[4].takeIf { it != -1 }?.let { entity.scoreBonus = cursor.getInt(it) }
        indexes[5].takeIf { it != -1 }?.let { entity.taskSkipped = cursor.getInt(it) }
        // Start and end times are read as long values.
        indexes[6].takeIf { it != -1 }?.let { entity.timeStartSec = cursor.getLong(it) }
        indexes[7].takeIf { it != -1 }?.let { entity.timeEndSec = cursor.getLong(it) }
        indexes[8].takeIf { it != -1 }?.let { entity.taskCompletion = cursor.getNullableString(it) }
        // marker_shown holds the ordinal of a HelpUsed value. A value outside the range of
        // HelpUsed, such as a negative number, falls back to NO_HELP.
        indexes[9].takeIf { it != -1 }?.let {
            entity.helpUsed = QuestPlayGame.HelpUsed.values().getOrElse(cursor.getInt(it)) { QuestPlayGame.HelpUsed.NO_HELP }
        }
        indexes[10].takeIf { it != -1 }?.let { entity.tasksSolved = cursor.getInt(it) }
        indexes[11].takeIf { it != -1 }?.let { entity.scoreGame = cursor.getInt(it) }
        // Any nonzero value means the game was discovered.
        indexes[12].takeIf { it != -1 }?.let { entity.gameDiscovered = cursor.getInt(it) != 0 }

        // 13 is the number of columns in getColumns.
        return 13
    }
}
