package pl.norririo.framework.core_database.updater.save

import android.database.Cursor

// Columns the table really has in the local database.
internal object SaverDoSaveUpdateModelColumnsClosure1x1 : (Cursor) -> Array<String>? {
    override fun invoke(cursor: Cursor): Array<String>? = cursor.columnNames
}
