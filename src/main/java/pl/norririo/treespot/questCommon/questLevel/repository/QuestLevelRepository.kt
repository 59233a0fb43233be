package pl.norririo.treespot.questCommon.questLevel.repository

import pl.norririo.treespot.questCommon.questLevel.QuestLevel

/**
 * The user levels, reached by the number of finished games.
 */
interface QuestLevelRepository {

    /** All levels, from the lowest threshold to the highest. */
    suspend fun getLevels(): List<QuestLevel>
}
