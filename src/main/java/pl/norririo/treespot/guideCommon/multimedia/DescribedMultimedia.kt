/*
 * Models a media item that can render itself as a Photo for a given size and file format and
 * carries an author and title. getWithDescription is built on the implementer's get and needs no
 * further overrides.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.file.FileExtension
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

interface DescribedMultimedia {

    fun get(
        imageSize: ImageSize,
        fileExtension: FileExtension,
    ): Photo

    fun getWithDescription(
        imageSize: ImageSize,
        fileExtension: FileExtension = FileExtension.JPG
    ): PhotoWithDescription {
        val photo = get(imageSize, fileExtension)
        // Author and title are read on each call, so the description reflects the current property
        // values.
        val description = PhotoDescription(author = author, title = title)
        return PhotoWithDescription(photo, description)
    }

    val author: String
    val title: String


}
