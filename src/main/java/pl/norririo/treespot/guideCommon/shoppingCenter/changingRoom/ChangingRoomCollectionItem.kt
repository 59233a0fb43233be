/*
 * Describes one named, priced item with a photo, store and collection, plus optional custom
 * attributes; identity checks compare only the id.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class ChangingRoomCollectionItem(
    val id: Int,
    override val name: String,
    val photo: Photo,
    val price: Double,
    val storeId: StoreId,
    val collectionId: Int,
    private var customAttributes: HashMap<String, Any>?
): IdentifiableEntity, Named{

    /**
     * Returns the same map instance read-only, not a copy, or null.
     */
    val attributes: Map<String, Any>? get() = customAttributes

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Non-matching types give false; equal ids match even when other fields differ.
        val otherItem = other as? ChangingRoomCollectionItem ?: return false
        return otherItem.id == id
    }
}
