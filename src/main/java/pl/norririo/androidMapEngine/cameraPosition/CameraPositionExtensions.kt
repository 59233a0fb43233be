/*
 * Saves a CameraPosition into a Bundle as JSON under a fixed key and restores it, giving null when
 * no string is stored there.
 */
package pl.norririo.androidMapEngine.cameraPosition

import android.os.Bundle
import kotlinx.serialization.encodeToString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.mapEngine.cameraUpdate.CameraPosition

private val mapStateKey = "mapState"

/**
 * Writes into and returns the given bundle.
 */
fun CameraPosition.putInBundle(bundle: Bundle = Bundle()): Bundle {
    bundle.putString(mapStateKey, Serialization.commonJson.encodeToString(this))
    return bundle
}

fun Bundle.getCameraPosition(): CameraPosition? {
    return getString(mapStateKey)?.let {
        Serialization.commonJson.decodeFromString(CameraPosition.serializer(), it)
    }
}
