/*
 * Holds one played game's timing, hint count and tasks; wasHelpUsed reports true for any nonzero
 * hint count, negative ones included.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuestGameModel(
    val gameId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val hintUsed: Int,
    val tasks: List<QuestTaskModel>
) {

    fun wasHelpUsed(): Boolean {
        return hintUsed != 0
    }
}
