/*
 * Models the multimedia attached to an item as a serializable sealed hierarchy, where each variant
 * holds a MultimediaId and UrlProvider turns it into picture, video or multimedia URLs on demand
 * rather than storing them. The ScaledPhoto variants share a title and a get method that builds a
 * sized photo URL. Most variants inherit thumb, which also builds a picture URL from the id, while
 * Sound overrides it to return null. Equality and hashing go by concrete class and id only, so
 * other fields never affect them.
 */
package pl.norririo.treespot.guideCommon.multimedia

import java.io.File
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.file.FileExtension
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
sealed class ItemMultimedia {

    abstract val id: MultimediaId
    abstract val itemId: ItemId?
    abstract val role: String

    abstract val userData: String?

    open fun thumb(imageSize: ImageSize): Photo? {
        // Builds a picture URL from the raw id at the requested size and so never yields null
        // here; the nullable return type lets subclasses such as Sound report no thumbnail.
        val url = UrlProvider.getItemPictureUrl(
            id.rawValue,
            imageSize
        )
        return Photo.Url(url)
    }

    @Serializable
    sealed class ScaledPhoto : ItemMultimedia() {

        abstract val title: String

        @Serializable
        class Image(
            override val id: MultimediaId,
            override val itemId: ItemId?,
            override val role: String,
            override val author: String,
            override val title: String,
            override val userData: String?
        ) : DescribedMultimedia, ScaledPhoto()

        @Serializable
        class Panorama(
            override val id: MultimediaId,
            override val itemId: ItemId?,
            override val role: String,
            override val author: String,
            val type: Type,
            override val title: String,
            val panoramaContent: PanoramaContent?,
            override val userData: String?
        ) : DescribedMultimedia, ScaledPhoto() {
            enum class Type {
                FLAT, SPHERIC, CUBIC;

                companion object {
                    /**
                     * Matches only the exact lowercase strings, so "Spheric" or an empty string
                     * throws IllegalArgumentException; callers parsing external data must be ready
                     * for that.
                     */
                    fun fromString(string: String): Type {
                        return when (string) {
                            "spheric" -> SPHERIC
                            "flat" -> FLAT
                            "cubic" -> CUBIC
                            else -> throw IllegalArgumentException("Couldn't parse $string to Panorama type")
                        }
                    }
                }
            }
        }

        @Serializable
        class Oldphoto(
            override val id: MultimediaId,
            override val itemId: ItemId?,
            override val role: String,
            override val author: String,

            val userPosition: LatLngAlt,
            val targetPosition: LatLngAlt,
            val relatedId: Int?,

            override val title: String,
            override val userData: String?
        ) : DescribedMultimedia, ScaledPhoto() {

            fun getRelatedPhoto(imageSize: ImageSize): Photo? {
                // Yields null when relatedId is null; otherwise the related id, not this item's
                // own id, is used for the URL, and the inner return exits getRelatedPhoto directly
                // with the same value.
                return relatedId?.let { id ->
                    val url = UrlProvider.getItemPictureUrl(id, imageSize)
                    return Photo.Url(url = url)
                }
            }
        }



        @Serializable
        class Youtube(
            override val id: MultimediaId,
            override val itemId: ItemId?,
            override val role: String,
            val key: String,
            override val title: String,
            override val userData: String?
        ) : ScaledPhoto() {
            /**
             * The key is appended as-is, so key "abc" yields this prefix followed by "abc".
             */
            private val YOUTUBE_PREFIX: String = "http://m.youtube.com/watch?v="

            fun getFullUrl() = YOUTUBE_PREFIX + key
        }

        /**
         * Unlike thumb, this takes a file extension, which defaults to JPG, and always returns a
         * non-null Photo.
         */
        fun get(
            imageSize: ImageSize,
            fileExtension: FileExtension = FileExtension.JPG
        ): Photo {
            val itemPictureUrl = UrlProvider.getItemPictureUrl(
                id = id.rawValue,
                size = imageSize,
                fileExtension = fileExtension
            )
            return Photo.Url(
                url = itemPictureUrl
            )
        }
    }

    @Serializable
    class Stream(
        override val id: MultimediaId,
        override val itemId: ItemId?,
        override val role: String,
        val url: String,
        val type: Type,
        val title: String,
        override val userData: String?
    ) : ItemMultimedia() {
        enum class Type { HTML, MPG }
    }

    @Serializable
    class Video(
        override val id: MultimediaId,
        override val itemId: ItemId?,
        override val role: String,
        override val userData: String?
    ) : ItemMultimedia() {
        /**
         * Computed on each access from the id and not backed by a field, so it is not part of the
         * serialized form; VideoAr builds its URL the same way.
         */
        val url: String
            get() = UrlProvider.getVideoUrl(id.rawValue)
    }

    @Serializable
    class VideoAr(
        override val id: MultimediaId,
        override val itemId: ItemId?,
        override val role: String,
        override val userData: String?
    ) : ItemMultimedia() {
        val url: String
            get() = UrlProvider.getVideoUrl(id.rawValue)
    }


    @Serializable
    class Model3d(
        override val id: MultimediaId,
        override val itemId: ItemId?,
        override val role: String,
        val assetName: String,
        override val userData: String?,
        val title: String,
    ) : ItemMultimedia()


    @Serializable
    class Sound(
        override val id: MultimediaId,
        override val itemId: ItemId?,
        override val role: String,
        val title: String,
        override val userData: String?
    ) : ItemMultimedia() {
        /**
         * Uses the generic multimedia URL rather than the video URL, and file always reports null.
         */
        val url: String get() = UrlProvider.getMultimediaUrl(id = id.rawValue)
        val file: File? get() = null

        /**
         * Sounds have no picture, so no thumbnail URL is built.
         */
        override fun thumb(imageSize: ImageSize): Photo? {
            return null
        }
    }

    override fun toString() = prettyToString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an Image and a Panorama that share an id are not equal,
        // while two Images with the same id are equal even if their titles differ.
        if (javaClass != other?.javaClass) return false
        other as ItemMultimedia
        if (id != other.id) return false
        return true
    }

    /**
     * Uses only the id so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
