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
        return QuestApiModel(
            timeStart = (questDetail.progress as QuestProgress.Finished).timeStart.toDouble(DurationUnit.SECONDS).toLong(),
            timeEnd = (questDetail.progress as QuestProgress.Finished).timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
            language = LanguageManager.currentLocale.language ?: "pl",
            questId = questDetail.id.rawValue,
            password = (questDetail.progress as QuestProgress.Finished).password,
            games = questDetail.games.filter { it.gameProgress is QuestGameProgress.Finished }.map { questGame ->
                val gameProgress = questGame.gameProgress as QuestGameProgress.Finished
                QuestGameApiModel(
                    timeStart = gameProgress.timeStart.toDouble(DurationUnit.SECONDS).toLong(),
                    gameId = questGame.id.rawValue,
                    timeEnd = gameProgress.timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
                    helpUsedCount = gameProgress.helpUsedCount,
                    tasks = convertQuest(gameProgress)
                )
            }
        )
    }

    fun convertQuiz(questGame: QuestGame): QuizApiModel {
        return QuizApiModel(
            timeStart = (questGame.gameProgress as QuestGameProgress.Finished).timeStart.toDouble(DurationUnit.SECONDS).toLong(),
            timeEnd = (questGame.gameProgress as QuestGameProgress.Finished).timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
            language = LanguageManager.currentLocale.language ?: "pl",
            questId = questGame.id.rawValue,
            game = (questGame.gameProgress as QuestGameProgress.Finished).let { progress ->
                QuestGameApiModel(
                    timeStart = progress.timeStart.toDouble(DurationUnit.SECONDS).toLong(),
                    gameId =  questGame.id.rawValue,
                    timeEnd = progress.timeEnd.toDouble(DurationUnit.SECONDS).toLong(),
                    helpUsedCount = progress.helpUsedCount,
                    tasks = convertQuest(progress)
                )
            }
        )
    }

}
