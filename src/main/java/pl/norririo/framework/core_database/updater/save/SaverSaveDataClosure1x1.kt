/*
 * Rewrites each table named in a sequence of update models through one SQLite database handle: for
 * each model it deletes from the table, reads its columns, saves every data row through the saver,
 * then reports progress.
 */
package pl.norririo.framework.core_database.updater.save

import android.database.sqlite.SQLiteDatabase

import pl.norririo.framework.core_database.databaseUtils.delete
import pl.norririo.framework.core_database.databaseUtils.select
import pl.norririo.framework.core_database.updater.models.UpdateModel

internal class SaverSaveDataClosure1x1(
    private val bodyList: Sequence<UpdateModel>,
    private val saver: Saver,
): (SQLiteDatabase) -> Unit {
    override fun invoke(thisTransaction: SQLiteDatabase) {
        bodyList.forEachIndexed { index, updateModel ->
            try {
                thisTransaction.delete(table = updateModel.table)
                val columns = thisTransaction.select(table = updateModel.table)
                    .exec(SaverSaveDataColumnsClosure1x1x1x1)
                updateModel.data.forEach { dataRow ->
                    saver.doSave(
                        values = dataRow,
                        body = updateModel,
                        columns = columns!!,
                        thisTransaction = thisTransaction
                    )
                }
                saver.saveTask.setProgress(index, index)
            } catch (
                e: Throwable
            ) {
                println("got it! $e ${updateModel.table}")
                // Rethrowing lets the failure leave invoke instead of being swallowed; the print
                // only names the failing table.
                throw e
            }

        }
    }

}
