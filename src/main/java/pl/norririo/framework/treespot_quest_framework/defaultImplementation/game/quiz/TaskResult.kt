/*
 * Possible outcomes of a single quiz task.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz

enum class TaskResult {
    NORMAL,
    SUCCESS,
    SKIPPED,
    FAIL
}
