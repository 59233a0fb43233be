/*
 * Models the three results of level calculation, each carrying a finished-game count. NoLevel
 * always reports zero games, and only Level adds progress and the next level's name.
 */
package pl.norririo.treespot.featureQuest.user

import pl.norririo.treespot.questCommon.questLevel.QuestLevel

sealed class UserLevel(val userFinishedGames: Int) {


    object NoLevel : UserLevel(0)

    class Level(
        val levelIndex: Int,
        val questLevel: QuestLevel,
        userFinishedGames: Int,
        val currentLevelProgress: CurrentLevelProgress,
        val nextLevelName: String
    ) : UserLevel(userFinishedGames)

    class MaxLevel(
        val levelIndex: Int,
        val questLevel: QuestLevel,
        userFinishedGames: Int
    ) : UserLevel(userFinishedGames)


}
