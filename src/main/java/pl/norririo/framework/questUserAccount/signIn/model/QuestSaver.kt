/*
 * Declares a suspending sink that receives converted quest models for storage.
 */
package pl.norririo.framework.questUserAccount.signIn.model

interface QuestSaver {
    suspend fun convertAndSave(questModels: List<QuestModel>)
}
