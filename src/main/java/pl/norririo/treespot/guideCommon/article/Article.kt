/*
 * Article is a guide item whose pictures come from UrlProvider URLs. A pictureId of 0 means the
 * article has no picture: getPhoto returns the caller's placeholder and hasPhoto returns false.
 * Category icons and markers always build a URL from categoryId at the requested size.
 */
package pl.norririo.treespot.guideCommon.article

import java.util.Date
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId

data class Article(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    val dateAdd: Date?,
    private var customAttributes: HashMap<String, Any?>?,
    val position: LatLng?,
) : BaseItem {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Matches on id only. Any argument that is not an Article fails the safe cast, and the
        // resulting null never equals the non-null id.
        return (other as? Article)?.id == id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // For example, pictureId 0 returns noPhoto, while pictureId 5 returns a URL for picture 5
        // at the given size.
        return if (pictureId == 0) {
            noPhoto
        } else {
            Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
        }
    }

    override fun hasPhoto(): Boolean {
        return pictureId != 0
    }

    fun getCategoryPhoto(size: ImageSize): Photo.Url {
        return Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))
    }

    fun getCategoryMarkerPhoto(size: ImageSize): Photo.Url {
        return Photo.Url(UrlProvider.getCategoryMarkerUrl(categoryId, size))
    }

    /**
     * Read-only Map view of customAttributes. It is null when the article was built without
     * attributes.
     */
    val attributes: Map<String, Any?>?
        get() = this.customAttributes


}
