/*
 * Base converter for guide items that reads the date_modify column into an item's custom
 * attributes and uses one column slot.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.DATE_MODIFY

/**
 * Reads item.date_modify, when the query selects it, into the item's custom attributes.
 */
abstract class DateItemConverter<T : AbstractSimpleItem> : ConverterImpl<T>() {
    override fun getColumns(): MutableList<String> {
        return mutableListOf(DATE_MODIFY)
    }

    override fun convert(cursor: Cursor, entity: T): Int {
        with(this as ConverterImpl<T>) {
            var index = 0
            // Index -1 means the query lacks the column; a NULL value, or a date getDate cannot
            // parse, leaves the attribute unset.
            getIndexes()[index].takeIf { it != -1 && !cursor.isNull(it) }
                ?.let { cursor.getDate(it) }
                ?.let { entity.customAttributes[DATE_MODIFY] = it }
            // Returns 1, the number of index slots this converter read.
            return ++index
        }
    }
}
