/*
 * Saves the downloaded update models into an SQLite database: it reports the saver's save state,
 * then writes every model through SaverSaveDataClosure1x1 within one transaction.
 */
package pl.norririo.framework.core_database.updater.save

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.updater.models.UpdateModel

// Saves all the downloaded tables in one transaction, reporting that the saving started.
internal class SaverSaveDataClosure(
    private val taskReceiver: ((TaskState) -> Unit)?,
    private val saver: Saver,
    private val bodyList: Sequence<UpdateModel>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        // Reported before the transaction opens; with a null receiver nothing is reported.
        taskReceiver?.invoke(saver.saveTask)
        database.transaction(SaverSaveDataClosure1x1(bodyList, saver))
    }
}
