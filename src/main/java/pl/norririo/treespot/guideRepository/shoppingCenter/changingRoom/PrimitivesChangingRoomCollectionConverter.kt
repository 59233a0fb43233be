/*
 * Builds a ChangingRoomCollection summary from one reader row plus the full list of items that are
 * already converted, so the items must be converted first. The item count and the cover photo both
 * come from the items whose collectionId matches this row's id.
 */
package pl.norririo.treespot.guideRepository.shoppingCenter.changingRoom

import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesChangingRoomCollectionConverter {

    fun convert(
        attributesReader: PrimitivesReader,
        customAttributes: HashMap<String, Any>?,
        items: List<ChangingRoomCollectionItem>
    ): ChangingRoomCollection {
        val id = attributesReader.getInt("collection.id")
        val name = attributesReader.getString("collection.name")
        // Example: for items with collectionIds 3, 5 and 3 and a row id of 3, two items match and
        // itemsSize is 2.
        val collectionItems = items.filter { it.collectionId == id }

        return ChangingRoomCollection(
            id = id,
            name = name,
            photo = collectionItems.firstOrNull()?.photo,
            itemsSize = collectionItems.size,
            customAttributes = customAttributes
        )
    }
}
