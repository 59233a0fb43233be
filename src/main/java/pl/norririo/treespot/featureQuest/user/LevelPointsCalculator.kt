/*
 * Maps a count of finished games onto the quest levels and returns no level, the top level, or a
 * level with progress toward the next one. The two index lookups give consistent results only when
 * levels are sorted by ascending minFinishedGames.
 */
package pl.norririo.treespot.featureQuest.user

import pl.norririo.treespot.questCommon.questLevel.QuestLevel

internal class LevelPointsCalculator(private val levels: List<QuestLevel>) {

    fun calculate(userFinishedGames: Int): UserLevel {
        // This is the last level whose threshold is reached, or -1 when none is, which getOrNull
        // turns into null.
        val levelIndex = levels.indexOfLast { it.minFinishedGames <= userFinishedGames }
        // This is the first level not yet reached, or -1 past the top.
        val nextLevelIndex = levels.indexOfFirst { it.minFinishedGames > userFinishedGames }
        val currentLevel = levels.getOrNull(levelIndex)
        val nextLevel = levels.getOrNull(nextLevelIndex)

        return if (currentLevel == null) {
            UserLevel.NoLevel
        } else if (nextLevel == null) {
            UserLevel.MaxLevel(
                levelIndex = levelIndex,
                questLevel = currentLevel,
                userFinishedGames = userFinishedGames
            )
        } else {
            // For example, with thresholds 0, 10 and 25 and 14 games, the level index is 1 and
            // progress is 4 of 15, leaving 11 missing.
            val currentLevelProgress = CurrentLevelProgress(
                userGamesInLevel = userFinishedGames - currentLevel.minFinishedGames,
                totalGamesInLevel = nextLevel.minFinishedGames - currentLevel.minFinishedGames
            )


            UserLevel.Level(
                levelIndex = levelIndex,
                questLevel = currentLevel,
                userFinishedGames = userFinishedGames,
                currentLevelProgress = currentLevelProgress,
                nextLevelName = nextLevel.name
            )
        }
    }
}
