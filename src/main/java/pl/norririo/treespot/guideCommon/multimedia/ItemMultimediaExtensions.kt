/*
 * Helpers for ItemMultimedia lists and values: filtering by role, rendering a short debug string
 * per subtype, and passing a MultimediaId through an Android Bundle as a plain Int under a shared
 * default key.
 */
package pl.norririo.treespot.guideCommon.multimedia

import android.os.Bundle
import kotlinx.serialization.SerializationException

/**
 * Keeps only items whose role is empty or whitespace.
 */
fun List<ItemMultimedia>.filterNoRole() = this.filter { it.role.isBlank() }

/**
 * The when has no else branch, so adding a subtype to the sealed hierarchy breaks compilation here
 * until a case is added.
 */
fun ItemMultimedia.prettyToString(): String {
    return when (this) {
        is ItemMultimedia.ScaledPhoto.Image -> this.printImage()
        is ItemMultimedia.ScaledPhoto.Oldphoto -> this.printOldPhoto()
        is ItemMultimedia.ScaledPhoto.Panorama -> this.printPanorama()
        is ItemMultimedia.ScaledPhoto.Youtube -> this.printYoutube()
        is ItemMultimedia.Sound -> this.printSound()
        is ItemMultimedia.Stream -> this.printStream()
        is ItemMultimedia.Model3d -> this.print3dModel()
        is ItemMultimedia.VideoAr -> this.printVideoAr()
        is ItemMultimedia.Video -> this.printVideo()
    }

}

private fun ItemMultimedia.Video.printVideo() = "[Video: $id, role: $role]"
private fun ItemMultimedia.VideoAr.printVideoAr() = "[VideoAR: $id, role: $role]"

private fun ItemMultimedia.Model3d.print3dModel() =
    "[Model3D: $id, assetName:${assetName}, role: $role, title: $title]"

private fun ItemMultimedia.Stream.printStream() = "[Stream: $id, url: $url, role: $role]"

private fun ItemMultimedia.Sound.printSound() =
    "[Sound $id, url: $url, role: $role]"

private fun ItemMultimedia.ScaledPhoto.Youtube.printYoutube() =
    "[Youtube $id, key: $key, role: $role]"

private fun ItemMultimedia.ScaledPhoto.Panorama.printPanorama() =
    "[Panorama $id, type: $type, author: $author, role: $role]"

private fun ItemMultimedia.ScaledPhoto.Oldphoto.printOldPhoto() =
    "[Oldphoto $id, author: $author, role: $role, userPosition: $userPosition, targetPosition: $targetPosition, relatedId: $relatedId]"

private fun ItemMultimedia.ScaledPhoto.Image.printImage() =
    "[Image $id, author: $author, role: $role]"

private const val BUNDLE_ARG_MULTIMEDIA_ID = "BUNDLE_ARG_MULTIMEDIA_ID"


/**
 * Returns the same Bundle, so calls can be chained; the id is stored as its raw Int.
 */
fun Bundle.putMultimediaId(
    multimediaId: MultimediaId,
    key: String = BUNDLE_ARG_MULTIMEDIA_ID
): Bundle = apply {
    putInt(key, multimediaId.rawValue)
}

// -1 marks a missing id
fun Bundle.getMultimediaId(key: String = BUNDLE_ARG_MULTIMEDIA_ID) = try {
    getInt(key, -1).takeIf { it != -1 }?.let { MultimediaId(it) }
} catch (e: SerializationException) {
    null
}
