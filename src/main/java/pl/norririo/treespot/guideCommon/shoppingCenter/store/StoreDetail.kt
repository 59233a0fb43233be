/*
 * Models a store's detail view: an HTML description, phone, web address and a separate photo id.
 * It yields two images: getPhoto builds an item-picture URL from photoId, while getLogo builds the
 * store-picture URL from the store id, the same one Store.getPhoto uses.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.store

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class StoreDetail(
    val id: StoreId,
    override val name: String,
    val code: String,
    val level: Int?,
    private val photoId: Int,
    val description: HtmlDescription,
    val phone: String,
    val www: String
) : IdentifiableEntity, Named, Photographed {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        val otherStore = other as? StoreDetail ?: return false
        return otherStore.id == id
    }

    /**
     * noPhoto is never returned, so callers can't get the fallback here; this matches hasPhoto
     * always returning true.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
            Photo.Url(UrlProvider.getItemPictureUrl(photoId, size))

    override fun hasPhoto(): Boolean = true

    fun getLogo(size: ImageSize): Photo = Photo.Url(UrlProvider.getStorePictureUrl(id.rawValue, size))
}
