/*
 * Replaces the contents of database tables with the rows carried by UpdateModel objects, using a
 * database reached through ControlledDatabase. saveData hands the write to SaverSaveDataClosure
 * together with this Saver. Both saveFromAssets overloads run the write inline and catch each
 * model's failure, so one bad table does not stop the rest. doSaveUpdateModel clears a table,
 * reads its column names and inserts every row through doSave inside the transaction helper. The
 * shared saveTask is sent to taskReceiver, and after the database block returns a copy at progress
 * 100 is sent.
 */
package pl.norririo.framework.core_database.updater.save

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseUtils.delete
import pl.norririo.framework.core_database.databaseUtils.insertOrThrow
import pl.norririo.framework.core_database.databaseUtils.select
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.updater.models.UpdateModel

class Saver(private val controlledDatabase: ControlledDatabase) {

    /**
     * Shared progress state: the List overload advances it, and the other entry points only send
     * it or copies of it.
     */
    internal val saveTask = TaskState(
        message = "Zapisywanie danych do bazy",
        progress = 0
    )

    fun saveData(
        bodyList: Sequence<UpdateModel>,
        enableWrite: Boolean = false,
        taskReceiver: ((TaskState) -> Unit)? = null,
    ) {
        controlledDatabase.useWritableDatabase(enableWriteAheadLoggin = enableWrite,
            executor = SaverSaveDataClosure(taskReceiver, this, bodyList)
        )
        taskReceiver?.invoke(
            saveTask.copy(
                progress = 100, finished = false
            )
        )
    }

    internal fun doSave(
        values: Array<Any?>,
        body: UpdateModel,
        columns: Array<String>,
        thisTransaction: SQLiteDatabase,
    ) {

        // Values pair with body.structure by index, and a name missing from the table's columns is
        // dropped, so structure [a, x] with columns [a] inserts only a.
        val fields = values.mapIndexedNotNull { index, it ->
            if (!columns.contains(body.structure[index])) {
                println("Wrong schema. Skipping ${body.structure[index]}")
                return@mapIndexedNotNull null
            }
            // Whole numbers are stored as integers
            val finalValue: Any? = when (it) {
                is Number -> {
                    // For 3.0, int is 3 and 3.0 == 3.0, so Int 3 is stored; 2.5 gives 2, which
                    // differs, so 2.5 is kept; 1e10 saturates toInt and is kept as is.
                    val int = it.toInt()
                    val double = it.toDouble()
                    if (int.toDouble() == double) {
                        int
                    } else {
                        it
                    }
                }
                else -> it
            }

            body.structure[index] to finalValue

        }.toTypedArray()
        try {
            thisTransaction.insertOrThrow(
                table = body.table,
                fields = *fields
            )
        } catch (e: SQLException) {
            println("Something weird happend!")
            // Rethrown so the failure leaves doSaveUpdateModel, where the saveFromAssets overloads
            // catch and print it.
            throw e
        }

    }

    fun saveFromAssets(
        bodyList: Sequence<UpdateModel>,
        taskReceiver: ((TaskState) -> Unit)? = null,
    ) {
        controlledDatabase.useWritableDatabase(enableWriteAheadLoggin = false) {
            taskReceiver?.invoke(saveTask)

            bodyList.forEach { updateModel ->
                try {
                    println("Save")
                    doSaveUpdateModel(updateModel)
                } catch (
                    e: Throwable
                ) {
                    println("got it! $e ${updateModel.table}")
                }
            }
        }
        taskReceiver?.invoke(saveTask.copy(
            progress = 100, finished = false))

    }

    fun saveFromAssets(bodyList: List<UpdateModel>, taskReceiver: ((TaskState) -> Unit)? = null) {
        controlledDatabase.useWritableDatabase(enableWriteAheadLoggin = false) {
            taskReceiver?.invoke(saveTask)

            bodyList.forEachIndexed { index, updateModel ->
                try {
                    doSaveUpdateModel(updateModel)
                    // Runs only after the model saved, so a failed model does not advance
                    // progress.
                    saveTask.setProgress(index, bodyList.size)
                } catch (
                    e: Throwable
                ) {
                    println("got it! $e ${updateModel.table}")
                }
            }
        }
        taskReceiver?.invoke(saveTask.copy(
            progress = 100, finished = false)
        )

    }

    /**
     * Deleting first means the table ends up holding only body.data rows.
     */
    internal fun SQLiteDatabase.doSaveUpdateModel(body: UpdateModel) {
        transaction {
            delete(
                table = body.table
            )
            // Column names come from a query on the just-emptied table, and the !! throws if the
            // closure yields null.
            val columns = select(table = body.table).exec(SaverDoSaveUpdateModelColumnsClosure1x1)
            body.data.forEach { dataRow ->
                doSave(values = dataRow, body = body, columns = columns!!, thisTransaction = this)
            }
        }
    }

}
