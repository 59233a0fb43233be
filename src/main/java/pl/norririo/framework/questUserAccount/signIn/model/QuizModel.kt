/*
 * Holds a single-game quiz play with its timing, language and converted game.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuizModel(
    val questGameId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val lang: String,
    val game: QuestGameModel
)
