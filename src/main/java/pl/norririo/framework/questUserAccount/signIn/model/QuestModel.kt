/*
 * Holds one quest play: its id, time span, language, password and converted games.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuestModel(
    val questId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val lang: String,
    val password: String,
    val games: List<QuestGameModel>
)
