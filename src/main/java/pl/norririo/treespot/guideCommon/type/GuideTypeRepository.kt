/*
 * Suspending lookup that resolves an item id to its guide item type.
 */
package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.guideCommon.item.ItemId

interface GuideTypeRepository {

    suspend fun getType(id: ItemId):GuideItemType
}
