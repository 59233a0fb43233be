/*
 * Builds queries over changing_room_item, where callers pick columns one at a time or all at once
 * and narrow rows by collection id. Each with method appends one qualified column to the inherited
 * columns and returns the same builder through apply, so calls chain in any order.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class WardrobeItemSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String =
        "changing_room_item.id"

    override val tableName: String get() = "changing_room_item"

    fun withName() = apply {
        columns.add("changing_room_item.name")
    }

    fun withPhotoName() = apply {
        columns.add("changing_room_item.photo_name")
    }

    fun withPrice() = apply {
        columns.add("changing_room_item.price")
    }

    fun withStoreId() = apply {
        columns.add("changing_room_item.store_id")
    }

    fun withCollectionId() = apply {
        columns.add("changing_room_item.collection_id")
    }

    /**
     * Calls the five column methods in order, so calling any of them again afterwards passes that
     * column to columns.add a second time.
     */
    fun withAll() = apply {
        withName()
        withPhotoName()
        withPrice()
        withStoreId()
        withCollectionId()
    }

    /**
     * The lambda receives the qualified collection_id column name and returns the condition, e.g.
     * filterByCollectionId { FilterOption.EQ(it, 3) }.
     */
    fun filterByCollectionId(func: (columnName: String) -> FilterOption) = apply {
        filterCreator.addToFilter(
            "changing_room_item.collection_id",
            func
        )
    }
}
