/*
 * Carries an OldPhoto through a Bundle as one JSON string under a single key. putOldPhoto returns
 * the same Bundle so calls chain, and getOldPhoto gives null when the key is absent.
 */
package pl.norririo.library.oldPhotoLibrary

import android.os.Bundle
import kotlinx.serialization.json.Json
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto

private const val KEY_OLD_PHOTO = "oldPhoto"

/** The old photo put with [putOldPhoto], or null. */
fun Bundle.getOldPhoto(): OldPhoto? =
    getString(KEY_OLD_PHOTO)?.let { Json.decodeFromString(OldPhoto.serializer(), it) }

internal fun Bundle.putOldPhoto(oldPhoto: OldPhoto): Bundle = apply {
    putString(KEY_OLD_PHOTO, Json.encodeToString(OldPhoto.serializer(), oldPhoto))
}
