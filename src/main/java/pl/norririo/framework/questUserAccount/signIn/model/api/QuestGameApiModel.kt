/*
 * Converts one wire-format game to QuestGameModel; its timestamps are seconds and its tasks
 * convert one by one, keeping their order.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.questUserAccount.signIn.model.QuestGameModel

class QuestGameApiModel(
    val ts: Long,
    val g: Int,
    val te: Long,
    val h: Int,
    val t: List<QuestTaskApiModel>
) {
    /**
     * g becomes gameId and h becomes hintUsed, passed by position, so argument order must match
     * the constructor.
     */
    fun convert(): QuestGameModel {
        return QuestGameModel(
            g,
            ts.toDuration(DurationUnit.SECONDS),
            te.toDuration(DurationUnit.SECONDS),
            h,
            t.map { it.convert() }
        )
    }
}
