/*
 * Maps one reader row, whose keys carry the "changing_room_item." prefix, into a
 * ChangingRoomCollectionItem. The collectionId it stores is the value
 * PrimitivesChangingRoomCollectionConverter filters on to count items and pick a cover photo.
 */
package pl.norririo.treespot.guideRepository.shoppingCenter.changingRoom

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesChangingRoomCollectionItemConverter {

    fun convert(
        attributesReader: PrimitivesReader,
        customAttributes: HashMap<String, Any>?,
    ): ChangingRoomCollectionItem {
        val id = attributesReader.getInt("changing_room_item.id")
        val name = attributesReader.getString("changing_room_item.name")
        // The photo name is used as given as the Photo.File path, with no checks.
        val photoName = attributesReader.getString("changing_room_item.photo_name")
        val price = attributesReader.getDouble("changing_room_item.price")
        // The raw int is wrapped in StoreId when the object is built below.
        val storeId = attributesReader.getInt("changing_room_item.store_id")
        // collectionId stays a plain Int because it is compared directly with the collection row's
        // "collection.id".
        val collectionId = attributesReader.getInt("changing_room_item.collection_id")
        return ChangingRoomCollectionItem(
            id = id,
            name = name,
            photo = Photo.File(path = photoName),
            price = price,
            storeId = StoreId(storeId),
            collectionId = collectionId,
            customAttributes = customAttributes
        )
    }
}
