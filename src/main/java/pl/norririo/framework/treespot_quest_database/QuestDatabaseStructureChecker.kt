/*
 * Checks a database structure description for optional columns of the quest tables and stores each
 * result as a Boolean flag in QuestApplicationDatabaseSettings. check runs all ten columnExists
 * lookups first and only then writes the flags. Each call overwrites all ten flags, setting a flag
 * to false when its column is absent, so readers see the outcome of the latest check.
 */
package pl.norririo.framework.treespot_quest_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName

class QuestDatabaseStructureChecker : DatabaseStructureChecker {

    override fun check(structure: String) {

        // Each lookup passes the table name and the qualified column name after removeTableName
        // has been applied to it.
        val gameAreaEnabled: Boolean = structure.columnExists("quest_game", "quest_game.area".removeTableName())
        val gameDateAddEnabled = structure.columnExists("quest_game", "quest_game.date_add".removeTableName())
        val gameDateModifyEnabled = structure.columnExists("quest_game", "quest_game.date_modify".removeTableName())
        val gameScoreEnabled = structure.columnExists("quest_game", "quest_game.score".removeTableName())

        val taskDateAddEnabled = structure.columnExists("quest_task", "quest_task.date_add".removeTableName())
        val taskDateModifyEnabled = structure.columnExists("quest_task", "quest_task.date_modify".removeTableName())

        val createdByUserIdEnabled = structure.columnExists("quest", "quest.created_by_user_id".removeTableName())

        val gpxEnabled = structure.columnExists("quest", "quest.gpx".removeTableName())

        val ignoreScoreEnabled = structure.columnExists("quest", "quest.ignore_score".removeTableName())

        // This flag comes from the quest_id column of quest_has_item, not from a column of quest.
        val hasItemEnabled = structure.columnExists("quest_has_item", "quest_has_item.quest_id".removeTableName())

        // All lookups finish before any assignment, so a lookup that throws leaves every shared
        // flag unchanged.
        QuestApplicationDatabaseSettings.questGameAreaEnabled = gameAreaEnabled

        QuestApplicationDatabaseSettings.questGameDateAddEnabled = gameDateAddEnabled
        QuestApplicationDatabaseSettings.questGameDateModifyEnabled = gameDateModifyEnabled
        QuestApplicationDatabaseSettings.questGameScoreEnabled = gameScoreEnabled

        QuestApplicationDatabaseSettings.questTaskDateAddEnabled = taskDateAddEnabled
        QuestApplicationDatabaseSettings.questTaskDateModifyEnabled = taskDateModifyEnabled
        QuestApplicationDatabaseSettings.questCreatedByUserIdEnabled = createdByUserIdEnabled
        QuestApplicationDatabaseSettings.questGpxEnabled = gpxEnabled
        QuestApplicationDatabaseSettings.questIgnoreScoreEnabled = ignoreScoreEnabled
        QuestApplicationDatabaseSettings.questHasItemEnabled = hasItemEnabled
    }

}
