/*
 * Builds API upload models from finished progress. convertQuest maps a quest and only its finished
 * games into a QuestApiModel. convertQuiz maps one finished game into a QuizApiModel with a nested
 * QuestGameApiModel. Start and end times become whole seconds. The language comes from
 * LanguageManager's current locale, with "pl" as the fallback.
 */
package pl.norririo.framework.questUserAccount.sendGame

import kotlin.time.DurationUnit
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestGameApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.QuizApiModel
import pl.norririo.framework.questUserAccount.signIn.model.api.convertQuest
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress

class SendGameConverter {

    fun convertQuest(questDetail: QuestDetail): QuestApiModel {
        // The quest's progress must be QuestProgress.Finished; any other state makes these casts
        // throw ClassCastException.
        return QuestApiModel(
            ts = (questDetail.progress as QuestProgress.Finished).timeStart.toDouble(DurationUnit.SECONDS).toLong(),
            te = (questDetail.progress as QuestProgress.Finished).timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
            lang = LanguageManager.currentLocale.language ?: "pl",
            q = questDetail.id.rawValue,
            p = (questDetail.progress as QuestProgress.Finished).password,
            g = questDetail.games.filter { it.gameProgress is QuestGameProgress.Finished }.map { questGame ->
                val gameProgress = questGame.gameProgress as QuestGameProgress.Finished
                // Times are truncated toward zero when converted to seconds, so 90.9 s becomes 90.
                // Unfinished games are dropped by the filter above, so g may be an empty list.
                QuestGameApiModel(
                    ts = gameProgress.timeStart.toDouble(DurationUnit.SECONDS).toLong(),
                    g = questGame.id.rawValue,
                    te = gameProgress.timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
                    h = gameProgress.helpUsedCount,
                    t = gameProgress.convertQuest()
                )
            }
        )
    }

    /**
     * The game's progress must be QuestGameProgress.Finished, or the casts throw. The game id is
     * sent twice: as game_id and as g inside the nested model.
     */
    fun convertQuiz(questGame: QuestGame): QuizApiModel {
        return QuizApiModel(
            ts = (questGame.gameProgress as QuestGameProgress.Finished).timeStart.toDouble(DurationUnit.SECONDS).toLong(),
            te = (questGame.gameProgress as QuestGameProgress.Finished).timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
            lang = LanguageManager.currentLocale.language ?: "pl",
            game_id = questGame.id.rawValue,
            game = (questGame.gameProgress as QuestGameProgress.Finished).let { progress ->
                QuestGameApiModel(
                    ts = progress.timeStart.toDouble(DurationUnit.SECONDS).toLong(),
                    g =  questGame.id.rawValue,
                    te = progress.timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
                    h = progress.helpUsedCount,
                    t = progress.convertQuest()
                )
            }
        )
    }

}
