/*
 * Holds a store category's name, sprite codes and optional extra attributes, and builds its
 * picture address from the shared base URL and the category id.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class StoreCategory(
    val id: Int,
    override val name: String,
    val spriteCodes: List<SpriteCode>,
    private val customAttributes: HashMap<String, Any>?
) : IdentifiableEntity,
    Named,
    Photographed {

    fun getAttributes(): Map<String, Any>? = customAttributes

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Only a StoreCategory with the same id matches, and any other entity type gives false.
        return (other as? StoreCategory)?.id == id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // Size and fallback are ignored. Id 7 always yields the base URL plus
        // media/storeCategory/7/s.png.
        return Photo.Url(UrlProvider.baseUrl + "media/storeCategory/$id/s.png")
    }

    override fun hasPhoto(): Boolean = true
}
