/*
 * Converts a wire-format task with integer flags into QuestTaskModel.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

import pl.norririo.framework.questUserAccount.signIn.model.QuestTaskModel

class QuestTaskApiModel(
    val a: List<String>,
    val tid: Int,
    val so: Int,
    val sk: Int
) {

    /**
     * Only the value 1 counts as true, so so = 2 or -1 yields false.
     */
    fun convert(): QuestTaskModel {
        return QuestTaskModel(
            tid,
            a,
            so == 1,
            sk == 1
        )
    }
}
