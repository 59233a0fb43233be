/*
 * Carries the application and the database configurations that QuestApplication passes on to its
 * database manager initializator.
 */
package pl.norririo.framework.treespot_quest_framework.initializator

import android.app.Application
import pl.norririo.framework.core.configuration.Initializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class QuestInitializator(
    context: Application,
    val configurations: List<DatabaseConfiguration>
) : Initializator(context)
