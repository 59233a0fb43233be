/*
 * Declares suspending lookups of item multimedia by item id, by a raw SQL query, or by one
 * multimedia id.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId

interface ItemMultimediaRepository {
    suspend fun get(itemId: ItemId): List<ItemMultimedia>
    suspend fun get(rawSql: RawSql): List<ItemMultimedia>
    /**
     * Returns one nullable entry, unlike the other overloads, which return lists.
     */
    suspend fun get(multimediaId: MultimediaId): ItemMultimedia?
}
