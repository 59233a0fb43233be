/*
 * Stores a PhotoItem in a Bundle as JSON text under one fixed key and reads back only its photo,
 * giving null when decoding fails.
 */
@file:JvmName("PhotoItemKt")

package pl.norririo.library.photoGalleryLibrary

import android.os.Bundle
import kotlinx.serialization.SerializationException
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.presentationUtils.photo.Photo

private const val BUNDLE_ARG_PHOTO_ITEM = "BUNDLE_ARG_PHOTO_ITEM"

fun Bundle.putPhotoItem(photoItem: PhotoItem) {
    // Encodes with the same commonJson instance that getPhoto decodes with, so both sides share
    // one format.
    putString(BUNDLE_ARG_PHOTO_ITEM, Serialization.commonJson.encodeToString(PhotoItem.serializer(), photoItem))
}

fun Bundle.getPhoto(): Photo? {
    return try {
        Serialization.commonJson.decodeFromString(PhotoItem.serializer(), getString(BUNDLE_ARG_PHOTO_ITEM) ?: "").photo
    } catch (e: SerializationException) {
        null
    }
}
