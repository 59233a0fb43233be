/*
 * Fills an ItemCategory from a cursor row over eight category columns, reading them in the order
 * getColumns lists them and skipping any whose index is -1. The id goes to createInstance, and
 * convert then sets the remaining fields in place.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class ItemCategoryConverter : ConverterImpl<ItemCategory>() {
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            ItemCategoryTable.Translation.NAME,
            "item_category.parent_id",
            "item_category.type",
            "item_category.slug",
            "item_category.marker",
            "item_category.icon",
            "item_category.public_app",
            "item_category.group_id"
        )
    }

    /**
     * Builds a category carrying only the id; convert supplies the other fields afterwards.
     */
    override fun createInstance(id: Int): ItemCategory {
        return ItemCategory(id)
    }

    override fun convert(cursor: Cursor, entity: ItemCategory): Int {
        with(this as ConverterImpl<ItemCategory>) {
            var index = 0
            getIndexes()[index].takeIf { it != -1 }?.let { entity.name = cursor.getString(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.parentId = cursor.getInt(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.type = CategoryType.fromString(cursor.getString(it)) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.slug = cursor.getString(it) }
            // marker, icon and publicApp are stored as integers: any non-zero value, such as 1 or
            // 2, becomes true and 0 becomes false.
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.marker = cursor.getInt(it) != 0 }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.icon = cursor.getInt(it) != 0 }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.publicApp = cursor.getInt(it) != 0 }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.groupId = cursor.getInt(it) }
            // Returns 8, the number of columns consumed, matching the size of the getColumns list.
            return ++index
        }
    }
}
