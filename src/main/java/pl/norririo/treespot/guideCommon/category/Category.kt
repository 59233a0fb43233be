/*
 * Models a two-level category tree, where Parent holds its Child list and each Child points back
 * through parentId. Both levels share one sealed base so they can be serialized, parcelled and
 * matched by id together. Photo lookups turn a category id and an ImageSize into URLs through
 * UrlProvider. Marker lookup is shared by both levels, while each level resolves icons its own
 * way.
 */
package pl.norririo.treespot.guideCommon.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

@Serializable
sealed class Category(
    val id: Int,
    val name: String,
    val type: CategoryType,
    private val hasIcon: Boolean,
    private val hasMarker: Boolean,
    val isVisibleInApp: Boolean,
    val groupId: Int = 0
) : Parcelable, IdentifiableEntity {

    /**
     * Matches on id alone, so a Child and a Parent with the same id count as equal, and a
     * non-Category gives false.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Category)?.id == id

    abstract val childCategories: List<Child>

    abstract fun getIconPhoto(size: ImageSize): Photo

    /**
     * The hasMarker flag decides between a marker URL keyed by this category's id and a Photo.Url
     * holding an empty string.
     */
    fun getMarkerPhoto(size: ImageSize): Photo = if (hasMarker) {
        Photo.Url(
            UrlProvider.getCategoryMarkerUrl(
                categoryId = id,
                size = size,
            ),
        )
    } else {
        Photo.Url("")
    }

    /**
     * Forwards its private underscore fields to the base and never passes groupId, so every Child
     * keeps the default groupId of 0.
     */
    @Parcelize
    @Serializable
    data class Child(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        val parentId: Int
    ) : Category(
        id = _id,
        name = _name,
        type = _type,
        hasIcon = _hasIcon,
        hasMarker = _hasMarker,
        isVisibleInApp = _isVisibleInApp
    ) {
        /**
         * Returns a one-item list of itself, so code reading childCategories handles a lone Child
         * like a Parent with one child.
         */
        override val childCategories: List<Child>
            get() = listOf(this)

        // Without an own icon the parent category's icon is used
        override fun getIconPhoto(size: ImageSize): Photo =
            if (_hasIcon) {
                Photo.Url(
                    UrlProvider.getCategoryIconUrl(
                        categoryId = id,
                        size = size,
                    ),
                )
            } else {
                Photo.Url(
                    UrlProvider.getCategoryIconUrl(
                        categoryId = parentId,
                        size = size,
                    ),
                )
            }
    }

    @Parcelize
    @Serializable
    data class Parent(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        private val _groupId: Int,
        val children: List<Child>
    ) : Category(
        id = _id,
        name = _name,
        type = _type,
        hasIcon = _hasIcon,
        hasMarker = _hasMarker,
        isVisibleInApp = _isVisibleInApp,
        groupId = _groupId
    ) {
        /**
         * Returns the stored list unchanged, which may be empty.
         */
        override val childCategories: List<Child>
            get() = children

        /**
         * Unlike Child, there is no parent to fall back on, so without an icon this gives an
         * empty-string URL.
         */
        override fun getIconPhoto(size: ImageSize): Photo =
            if (_hasIcon) {
                Photo.Url(
                    UrlProvider.getCategoryIconUrl(
                        categoryId = id,
                        size = size
                    )
                )
            } else {
                Photo.Url("")
            }
    }
}
