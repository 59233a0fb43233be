/*
 * Models the states of a quest's progress; only Started and Finished carry timing, password and
 * score data.
 */
package pl.norririo.treespot.questCommon.quest

import kotlin.time.Duration

sealed class QuestProgress {
    object NotStarted : QuestProgress()
    class Started(val timeStart: Duration, val password: String, val userTotalScore: Int) : QuestProgress()
    class Finished(val timeStart: Duration, val timeEnd: Duration, val password: String, val userTotalScore: Int) : QuestProgress() {
        /**
         * Elapsed play time: a start of 10s and an end of 70s give 60s.
         */
        val gameTime = timeEnd.minus(timeStart)
    }

    object NotActive : QuestProgress()
    object Unknown : QuestProgress()
}
