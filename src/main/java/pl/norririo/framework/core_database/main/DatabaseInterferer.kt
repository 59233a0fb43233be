/*
 * Runs a database hook at most once per tag across launches when executeOnce is set. interfer
 * always calls beforeInterfer, then doInterfer, and then records the tag as done in a private
 * preferences file that the Memory companion opens from the application object.
 */
package pl.norririo.framework.core_database.main

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator

abstract class DatabaseInterferer(
    val type: Type,
    val tag: String,
    val executeOnce: Boolean = true,
    val sequence: Int = 0
) {
    fun interfer(creator: DatabaseCreator) {
        beforeInterfer()
        // If doInterfer throws, the tag stays unrecorded and the hook runs again next time. With
        // executeOnce false, the tag is still recorded.
        if (!executeOnce || !wasExecuted(tag)) {
            doInterfer(creator)
            setExecuted(tag, true)
        }
    }

    open fun beforeInterfer() {
    }

    protected abstract fun doInterfer(creator: DatabaseCreator)


    enum class Type {
        BEFORE_STRUCTURE_CREATED,
        AFTER_STRUCTURE_CREATED;
    }

    // Remembers, per tag, whether an interferer has already run.
    companion object Memory {
        const val PREFERENCES_NAME = "database_interferer_memory"
        val context: Application
            get() = DatabaseApplication.application
        /**
         * Opened on first use, so DatabaseApplication.application must be set by then.
         */
        val preferences: SharedPreferences by lazy {
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }

        fun setExecuted(tag: String, executed: Boolean = true) {
            preferences.edit().putBoolean(tag, executed).apply()
        }

        fun wasExecuted(tag: String): Boolean = preferences.getBoolean(tag, false)
    }
}
