/*
 * A serializable gallery entry that pairs a Photo with an optional title and author.
 */
package pl.norririo.library.photoGalleryLibrary

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo

@Serializable
data class PhotoItem (
    val photo: Photo,
    val title: String = "",
    val author: String = ""
)
