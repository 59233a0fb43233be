/*
 * Holds a changing-room collection's id, name, optional photo, item count and custom attributes.
 * Equality by id is kept apart from data-class equals.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class ChangingRoomCollection(
    val id: Int,
    override val name: String,
    val photo: Photo?,
    val itemsSize: Int,
    private var customAttributes: HashMap<String, Any>?
): IdentifiableEntity, Named{

    /**
     * Returns the same HashMap reference as a read-only Map view, not a copy.
     */
    val attributes: Map<String, Any>? get() = customAttributes

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Any non-collection entity compares false.
        val otherCollection = other as? ChangingRoomCollection ?: return false
        return otherCollection.id == id
    }

}
