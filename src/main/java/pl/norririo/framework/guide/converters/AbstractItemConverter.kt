/*
 * Maps one database cursor row onto an AbstractItem entity for queries that select the columns
 * named here. getColumns fixes the column order, and convert walks that same order with a running
 * position, reading a value only when the index stored at that position is not -1. Latitude and
 * longitude become a map position after all reads, and phone text is split and reformatted through
 * two private helpers. convert returns how many positions it consumed, so code built on it can
 * continue from there.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_treespot_framework.extensions.convertToNumber
import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat

abstract class AbstractItemConverter<T : AbstractItem> : ConverterImpl<T>() {
    /**
     * The order here is a contract with convert: each name's position is the one convert reads for
     * the matching field, so adding, removing or reordering a name needs the same change in
     * convert, or fields take values from the wrong columns.
     */
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "item_translation.name",
            "item.address",
            "item.category_id",
            "item.recommended",
            "item.latitude",
            "item.longitude",
            "item.parent_id",
            "item.postal_code",
            "item.www",
            "item.email",
            "city_name",
            "post_city_name",
            "item.date_expire",
            "item.date_modify",
            "item.date_add",
            "item_translation.description",
            "item.phone",
            "item.type",
            "event.date_start",
            "event.date_end",
            "event.display_format",
            "event.object_id",
            "photo_id",
            "item.created_by_user_id",
            "is_in_planner",
            "facebook_url",
            "instagram_url"
        )
    }

    /**
     * Fills entity in place from the current cursor row. Null text becomes an empty string, except
     * city, post city, Facebook and Instagram, which keep null through getNullableString.
     */
    override fun convert(cursor: Cursor, entity: T): Int {
        with(this as ConverterImpl<T>) {
            var index = 0
            // A -1 index means the column is not available, so the field keeps whatever value the
            // entity already had.
            getIndexes()[index].takeIf { it != -1 }?.let { entity.name = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.address = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.categoryId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.recommended = cursor.getInt(it) }
            // The coordinates are held in locals rather than set at once, because position needs
            // both; a missing column reads as 0.0.
            val latitude = getIndexes()[++index].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
            val longitude = getIndexes()[++index].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.parentId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.postalCode = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.www = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.email = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.city = cursor.getNullableString(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.postCity = cursor.getNullableString(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.dateExpire = cursor.getDate(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.dateModify = cursor.getDate(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.dateAdd = cursor.getDate(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.description = cursor.getString(it) ?: "" }
            getIndexes()[++index].takeIf { it != -1 }
                ?.let { entity.phone = preparePhone(cursor.getString(it) ?: "") }
            getIndexes()[++index].takeIf { it != -1 }
                ?.let { entity.categoryType = CategoryType.fromString(cursor.getString(it) ?: "") }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.dateStart = cursor.getDate(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.dateEnd = cursor.getDate(it) }
            // A database NULL is passed to fromInt as null instead of being read as 0 by getInt.
            getIndexes()[++index].takeIf { it != -1 }?.let {
                entity.displayFormat = DisplayFormat.fromInt(if (cursor.isNull(it)) null else cursor.getInt(it))
            }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.objectId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.photoId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.createdByUserId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.isInPlanner = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.facebook = cursor.getNullableString(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.instagram = cursor.getNullableString(it) }
            // Position is set only when both coordinates are non-zero; for example 52.2 with 0.0
            // leaves position at its previous value, as do missing coordinate columns.
            if (latitude != 0.0 && longitude != 0.0) {
                entity.position = LatLng(latitude, longitude)
            }
            // index ends at 26, the last of 27 columns, so this returns 27, the first position
            // after this converter's columns.
            return ++index
        }
    }

    /**
     * Empty text gives an empty list, text without a comma one entry, and comma-separated text one
     * entry per piece, each passed through parseNumber.
     */
    private fun preparePhone(rawPhone: String): List<String> {
        return when {
            rawPhone.isEmpty() -> emptyList()
            rawPhone.contains(',').not() -> listOf(parseNumber(rawPhone))
            else -> rawPhone.split(',').map(::parseNumber)
        }
    }

    /**
     * Only a convertToNumber result of exactly 11 characters is reformatted, with its first two
     * characters as a plus-prefixed group, so "12345678901" becomes "+12 345678901"; any other
     * length is returned unchanged.
     */
    private fun parseNumber(rawPhone: String) = convertToNumber(rawPhone).let {
        if (it.length == 11) {
            "+${it.substring(0, 2)} ${it.substring(2, it.length)}"
        } else it
    }
}
