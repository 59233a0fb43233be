/*
 * Pairs a photo with its description in one value that kotlinx.serialization can encode and
 * decode.
 */
package pl.norririo.treespot.treespotCommon.gallery

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

/**
 * The serialization plugin requires Photo and PhotoDescription to be serializable themselves.
 */
@Serializable
class PhotoWithDescription(val photo: Photo, val description: PhotoDescription)
