/*
 * Converts cursor rows into Page entities, reading name then content at the positions declared by
 * getColumns.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.Page

class PageConverter : ConverterImpl<Page>() {
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "page.name",
            "page.content"
        )
    }

    override fun createInstance(id: Int): Page {
        return Page(id)
    }

    override fun convert(cursor: Cursor, entity: Page): Int {
        with(this as ConverterImpl<Page>) {
            var index = 0
            // Slots follow the getColumns order, so slot 0 is page.name and slot 1 is
            // page.content; -1 skips a column the query did not select.
            getIndexes()[index].takeIf { it != -1 }?.let { entity.name = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.content = cursor.getString(it) ?: "" }
            return ++index
        }
    }
}
