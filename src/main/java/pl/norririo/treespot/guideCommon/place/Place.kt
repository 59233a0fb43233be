/*
 * Models a place that can be positioned, shown with a marker and shared as a link. Its picture,
 * category icon, marker and fallback images are all built as URL photos from the picture id or
 * category id, and sharing turns the name into a URL slug.
 */
package pl.norririo.treespot.guideCommon.place

import android.content.Context
import java.text.Normalizer
import java.util.regex.Pattern
import pl.norririo.framework.core.share.Share
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Markerable
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

data class Place(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val address: String,
    override val postalCode: String,
    override val cityName: String,
    private var customAttributes: HashMap<String, Any>?
) : BasePositionableItem, Placementable, Markerable {

    /**
     * Returns the customAttributes map itself under a read-only Map type, so it is null when no
     * attributes were given.
     */
    val attributes:Map<String, Any>? get() = customAttributes

    /**
     * True only when the other entity is also a Place with an equal id.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? Place)?.id == id

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // A pictureId of 0 means there is no picture, which keeps this in step with hasPhoto.
        return if (pictureId == 0) noPhoto else Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
    }

    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))
    override fun getMarker(size: ImageSize): Photo  = Photo.Url(UrlProvider.getCategoryMarkerUrl(categoryId, size))
    fun getCategoryNoPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryNoPhotoUrl(categoryId, size))

    fun share(baseUrl: String, citySlug: String, context: Context) {
        val normalized = Normalizer.normalize(name, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        // NFD splits accented letters into a base letter plus combining marks, which the pattern
        // then strips; ł has no such split and is mapped by hand after lowercasing. For example,
        // "Zamek Łódź" becomes "zamek-lodz", and any other character outside A-Z, a-z and 0-9
        // becomes a hyphen.
        val slug = pattern.matcher(normalized).replaceAll("").lowercase()
            .replace("\u0142", "l")
            .replace(" ", "-")
            .replace("[^A-Za-z0-9 ]".toRegex(), "-")
        // A single hyphen joins the id and city slug, and a double hyphen comes before the name
        // slug.
        val url = baseUrl + id.rawValue + "-" + citySlug + "--" + slug
        Share.Text(url, name).execute(context)
    }

    override fun hasPhoto(): Boolean = pictureId != 0

}
