/*
 * Models a store in a shopping-center listing: id, code, optional level, sale and newly-open
 * flags, and custom attributes. equalsById compares only the id, while the data-class equals
 * compares every field. The photo is always a URL built from the store id.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.store

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class Store(
    val id: StoreId,
    override val name: String,
    val code: String,
    val level: Int?,
    val hasSale: Boolean,
    val newlyOpen: Boolean,
    private var customAttributes: HashMap<String, Any>?
) : IdentifiableEntity, Named, Photographed {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        val otherStore = other as? Store ?: return false
        return otherStore.id == this.id
    }

    /**
     * The noPhoto fallback goes unused; a URL for the requested size is always returned, which is
     * why hasPhoto reports true.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        Photo.Url(UrlProvider.getStorePictureUrl(id.rawValue, size))

    override fun hasPhoto(): Boolean = true

    val attributes: Map<String, Any>? get() = customAttributes

}
