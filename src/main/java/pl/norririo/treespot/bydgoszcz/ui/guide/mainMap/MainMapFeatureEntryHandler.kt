/*
 * Recovers an optional MainMapFeatureEntryPoint from the JSON string stored in an Intent's extras.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.content.Intent
import pl.norririo.library.kotlinUtils.serialization.Serialization

class MainMapFeatureEntryHandler{
    /**
     * This yields null when the extras are missing, the key is absent, or decoding throws.
     */
    fun check(intent: Intent) = kotlin.runCatching {
        intent.extras
            .takeIf { it != null }
            ?.getString("MainMapFeatureEntry")
            ?.let { string -> Serialization.commonJson.decodeFromString(MainMapFeatureEntryPoint.serializer(), string) }
    }.getOrNull()
}
