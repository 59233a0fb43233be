/*
 * Reads the basic fields of an AbstractSimpleItem, such as name, address, category and
 * coordinates, after the date and multimedia fields handled by its parent converters. Its ten
 * columns are appended to the parent's list, and convert picks up at the position the parent's
 * convert returns, so both lists must stay in step.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

abstract class AbstractSimpleItemConverter<T : AbstractSimpleItem> : ItemMultimediaConverter<T>() {
    override fun getColumns(): MutableList<String> {
        return (super.getColumns() + listOf(
            "item_translation.name",
            "item.address",
            "city_name",
            "item.category_id",
            "item.recommended",
            "item.postal_code",
            "item.latitude",
            "item.longitude",
            "photo_id",
            "item.weight"
        )).toMutableList()
    }

    /**
     * offset is the position right after all parent columns; reading from it keeps this converter
     * aligned with the ten names it appended.
     */
    override fun convert(cursor: Cursor, entity: T): Int {
        var offset = super.convert(cursor, entity)
        with(this as ConverterImpl<T>) {
            var index = offset
            getIndexes()[index].takeIf { it != -1 }?.let { entity.name = cursor.getString(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.address = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.city = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.categoryId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.recommended = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.postalCode = cursor.getNullableString(it) }
            val latitude = getIndexes()[++index].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
            val longitude = getIndexes()[++index].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.photoId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.weight = cursor.getInt(it) }
            offset = ++index
            // As in AbstractItemConverter, a zero or missing latitude or longitude leaves position
            // unset.
            if (latitude != 0.0 && longitude != 0.0) {
                entity.position = LatLng(latitude, longitude)
            }
            // Returns the parent offset plus ten, the first free position for any columns a
            // further subclass appends.
            return offset
        }
    }
}
