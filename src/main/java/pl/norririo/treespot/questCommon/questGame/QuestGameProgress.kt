/*
 * Models a player's progress in one quest game as a closed set of states: not started, started,
 * finished, or unknown. Every state exposes help used, solved tasks and total points, so callers
 * can read those three without matching on the state. The two placeholder objects report zero for
 * all three.
 */
package pl.norririo.treespot.questCommon.questGame

import kotlin.time.Duration

sealed class QuestGameProgress {
    object NotStarted : QuestGameProgress() {
        override val helpUsedCount = 0
        override val solvedTasks = 0
        override val totalPoints = 0
    }

    /**
     * A game in progress. findPlaceBonus and gameDiscovered are var, so they can change in place
     * while the other values stay fixed.
     */
    class Started(
        val timeStart: Duration,
        val gameScore: Int,
        val skippedTasks: Int,
        val timeBonus: Int,
        val taskCompletion: List<TaskCompletion>,
        val helpUsed: HelpUsed,
        override val solvedTasks: Int,
        var findPlaceBonus: Int,
        var gameDiscovered: Boolean,
    ) : QuestGameProgress() {
        /**
         * Recomputed on each read, so a change to findPlaceBonus shows at once; e.g. score 50,
         * time bonus 10 and find-place bonus 5 give 65.
         */
        override val totalPoints: Int
            get() = gameScore + timeBonus + findPlaceBonus

        /**
         * Turns the help level into a count: showing the marker counts 1 and moving to the game
         * counts 2. The when has no else branch, so a new HelpUsed value needs a branch here.
         */
        override val helpUsedCount: Int
            get() = when (helpUsed) {
                HelpUsed.NO_HELP -> 0
                HelpUsed.SHOW_MARKER -> 1
                HelpUsed.MOVE_TO_GAME -> 2
            }
    }

    class Finished(
        val timeStart: Duration,
        val timeEnd: Duration,
        val gameScore: Int,
        val skippedTasks: Int,
        val timeBonus: Int,
        val taskCompletion: List<TaskCompletion>,
        val helpUsed: HelpUsed,
        override val solvedTasks: Int,
        var findPlaceBonus: Int,
        var gameDiscovered: Boolean,
    ) : QuestGameProgress() {
        override val totalPoints: Int
            get() = gameScore + timeBonus + findPlaceBonus

        /**
         * Elapsed play time; e.g. a start of 10 min and an end of 35 min give 25 min.
         */
        val gameTime: Duration
            get() = timeEnd - timeStart

        override val helpUsedCount: Int
            get() = when (helpUsed) {
                HelpUsed.NO_HELP -> 0
                HelpUsed.SHOW_MARKER -> 1
                HelpUsed.MOVE_TO_GAME -> 2
            }
    }

    object Unknown : QuestGameProgress() {
        override val helpUsedCount = 0
        override val solvedTasks = 0
        override val totalPoints = 0
    }

    abstract val helpUsedCount: Int
    abstract val solvedTasks: Int
    abstract val totalPoints: Int
}
