/*
 * Models a trip as a positionable item with route metrics, difficulty and optional custom
 * attributes. Photos are URL-backed values built through UrlProvider from the picture or category
 * id. Identity checks compare ids only.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

data class Trip(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    val distance: Distance,
    val duration: Duration,
    val reversedDuration: Duration,
    val difficulty: TripDifficulty,
    private val customAttributes: HashMap<String, Any>?
) : BasePositionableItem {

    /**
     * Returns the stored map typed as read-only Map, and null when the trip has no custom
     * attributes.
     */
    val attributes: Map<String, Any>? get() = customAttributes

    // A picture id of 0 means the trip has no picture
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if (pictureId == 0) noPhoto
        else Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))

    /**
     * Uses the same zero check as getPhoto, so the two always agree.
     */
    override fun hasPhoto(): Boolean = pictureId != 0

    /**
     * Unlike getPhoto, there is no fallback: a URL is built for any categoryId.
     */
    fun getCategoryPhoto(size: ImageSize): Photo =
        Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // A non-Trip makes the safe cast yield null, and null never equals the non-null id, so the
        // result is false.
        return (other as? Trip)?.id == id
    }
}
