/*
 * Turns a finished game's task results into wire-format task models, unwrapping each taskId to its
 * rawValue.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

import pl.norririo.treespot.questCommon.questGame.QuestGameProgress

fun QuestGameProgress.Finished.convertQuest(): List<QuestTaskApiModel> {
    return taskCompletion.map { task ->
        QuestTaskApiModel(
            a = task.answers,
            tid = task.taskId.rawValue,
            so = if (task.solved) {
                1
            } else {
                0
            },
            sk = if (task.skipped) {
                1
            } else {
                0
            }
        )
    }
}
