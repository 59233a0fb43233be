/*
 * Converts a wire-format quiz play, with second-based timestamps and one nested game, into
 * QuizModel.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.questUserAccount.signIn.model.QuizModel

class QuizApiModel(
    val ts: Long,
    val te: Long,
    val lang: String,
    val game_id: Int,
    val game: QuestGameApiModel
) {

    /**
     * game_id becomes questGameId, and the nested game converts through QuestGameApiModel, so its
     * own times are seconds too.
     */
    fun convert(): QuizModel {
        return QuizModel(
            game_id,
            ts.toDuration(DurationUnit.SECONDS),
            te.toDuration(DurationUnit.SECONDS),
            lang,
            game.convert()
        )
    }
}
