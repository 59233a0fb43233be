/*
 * Sets up the quest module's database layer: a database manager initializator is built from the
 * app and its configurations and handed to QuestDatabaseManager.
 */
package pl.norririo.framework.treespot_quest_framework.initializator

import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager

object QuestApplication : ModulesInitializator<QuestInitializator> {

    override fun initialize(initializator: QuestInitializator): ModulesInitializator<QuestInitializator> {

        DatabaseManagerInitializator(initializator.app, initializator.configurations).apply {

            QuestDatabaseManager.initialize(this)
        }

        // Returning the same object lets callers chain further module setup.
        return this
    }

}
