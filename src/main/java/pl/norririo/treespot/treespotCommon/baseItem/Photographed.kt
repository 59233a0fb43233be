/*
 * Contract for items that may have a photo; getPhoto takes an ImageSize and a noPhoto fallback
 * Photo.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

interface Photographed {
    fun hasPhoto(): Boolean
    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo
}
