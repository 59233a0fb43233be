/*
 * Defines a closed set of database update events, where finished and skipped updates both carry an
 * UpdateTimeModel.
 */
package pl.norririo.framework.core_database.databaseManager

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class DatabaseEvent {
    object UpdateStarted : DatabaseEvent()
    class UpdateFinished(val timeModel: UpdateTimeModel) : DatabaseEvent()
    class UpdateNotNeeded(val timeModel: UpdateTimeModel) : DatabaseEvent()
    /**
     * The name is private, so receivers can tell this case apart but cannot read which database it
     * was.
     */
    class DatabasePopulated(private val dataBaseName: String) : DatabaseEvent()
}
