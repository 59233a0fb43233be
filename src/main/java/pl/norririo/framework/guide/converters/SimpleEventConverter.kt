/*
 * Maps a database row into a SimpleEvent: the base item columns are read first, then three event
 * columns for start date, end date and display format. Before reading its own columns, convert
 * hands the cursor and the entity's custom attributes to the optional creator callback.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.guide.entities.SimpleEvent
import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat

class SimpleEventConverter(private val creator: ((PrimitivesModifier) -> Unit)?) :
    AbstractSimpleItemConverter<SimpleEvent>() {

    override fun getColumns(): MutableList<String> {
        return super.getColumns().apply {
            addAll(
                listOf(
                    "event.date_start",
                    "event.date_end",
                    "event.display_format"
                )
            )
        }
    }

    override fun convert(cursor: Cursor, entity: SimpleEvent): Int {
        var indexCounter = super.convert(cursor, entity)
        // Runs after the base converter has consumed its indexes; a null creator skips this step.
        creator?.invoke(CursorPrimitivesModifier(cursor, entity.customAttributes))
        // The raw date strings are kept next to the values parsed by toTreespotDate.
        indexes[indexCounter++].binder { cursor.getString(it) }.bindTo { stringDateStart =
            it; dateStart = stringDateStart.toTreespotDate() }
        indexes[indexCounter++].binder { cursor.getString(it) }.bindTo { stringDateEnd =
            it; dateEnd = stringDateEnd.toTreespotDate() }
        // An SQL NULL becomes a null Int passed to DisplayFormat.fromInt instead of calling
        // getInt.
        indexes[indexCounter++].binder { if (!cursor.isNull(it)) cursor.getInt(it) else null }.bindTo { displayFormat = DisplayFormat.fromInt(it) }
        return indexCounter
    }

    override fun createInstance(id: Int): SimpleEvent {
        return SimpleEvent(id = id)
    }
}
