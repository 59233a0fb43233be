/*
 * Lets an item supply a map marker image for a requested size.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

interface Markerable {
    fun getMarker(size: ImageSize): Photo
}
