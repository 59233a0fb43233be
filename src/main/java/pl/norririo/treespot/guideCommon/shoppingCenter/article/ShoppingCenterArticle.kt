/*
 * Describes an article tied to a store, with photo URLs built by UrlProvider. A zero photo id or
 * zero store id means there is no picture, so callers get back the fallback Photo they supplied.
 * Identity comparison uses only the item id.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.article

import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

class ShoppingCenterArticle(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    private val photoId: Int,
    val dateAdd: Date?,
    val datePublish: Date?,
    val dateExpire: Date?,
    val storeId: StoreId,
    private var customAttributes: HashMap<String, Any?>?
) : BaseItem {

    /**
     * Returns the private map typed as a read-only Map; it is null when no attributes were given.
     */
    val attributes: Map<String, Any?>?
        get() = this.customAttributes

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // The safe cast makes any entity that is not an article compare false, because null never
        // equals a non-null id.
        return (other as? ShoppingCenterArticle)?.id == this.id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // Zero is the no-photo marker, which is the same rule hasPhoto uses.
        return if (photoId == 0) noPhoto
        else {
            val photoUrl = UrlProvider.getItemPictureUrl(photoId, size)
            Photo.Url(photoUrl)
        }
    }

    fun getStorePhoto(size: ImageSize, noPhoto: Photo): Photo {
        // The same rule applies here: a raw store id of zero means there is no store picture.
        return if (this.storeId.rawValue == 0) noPhoto
        else Photo.Url(UrlProvider.getStorePictureUrl(this.storeId.rawValue, size))
    }

    override fun hasPhoto(): Boolean = this.photoId != 0

}
