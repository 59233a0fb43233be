/*
 * Opens the configured SQLite database through ManagedSQLiteOpenHelper, with empty creation and
 * upgrade steps, and adds checks for main-thread use and for whether a table or column exists.
 */
package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import pl.norririo.framework.core_database.databaseUtils.ManagedSQLiteOpenHelper
import pl.norririo.framework.core_database.exception.QueryOnMainThreadException
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.library.androidUtilsLibrary.isDevelop

class TreespotDatabaseHelper(val ctx: Context, configuration: DatabaseConfiguration)
    : ManagedSQLiteOpenHelper(
    ctx,
    configuration.dataBaseName,
    configuration.dataBaseFactory,
    configuration.dataBaseVersion
) {


    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // Queries on the main thread are only tolerated in develop builds.
    fun checkIfOnWorkerThread() {
        val e = QueryOnMainThreadException("Executing query on Main thread is illegal!")
        // Throws only on the main looper in builds that are not develop; otherwise the call
        // returns without effect.
        if (Looper.myLooper() == Looper.getMainLooper() && !ctx.isDevelop) {
            throw e
        }
    }


    fun hasColumn(table: String, column: String): Boolean {
        // LIMIT 0 returns no rows but still exposes the column names. The table name is inserted
        // as given, and a missing table fails here, before the try.
        val cursor = readableDatabase.rawQuery("SELECT * FROM $table LIMIT 0", null)
        return try {
            cursor.getIndexFromTreespotColumn(column)

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            cursor.close()
        }
    }

    fun hasTable(table: String): Boolean {
        val cursor =
            readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE tbl_name=?", arrayOf(table))
        // Any matching sqlite_master row means something is stored under that table name.
        val exist = cursor.count > 0
        cursor.close()
        return exist
    }

}
