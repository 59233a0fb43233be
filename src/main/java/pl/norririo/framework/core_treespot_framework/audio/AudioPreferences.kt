/*
 * Persists one boolean, audioLoaded, under the AUDIO_LOADED key in the AUDIO_PREFERENCES store
 * bound to the application, with false given as its default.
 */
package pl.norririo.framework.core_treespot_framework.audio

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class AudioPreferences : Preferences(
    "AUDIO_PREFERENCES",
    TreespotApplication.application
) {
    var audioLoaded by BoolPref(AUDIO_LOADED, false)

    companion object {
        const val AUDIO_LOADED = "AUDIO_LOADED"
    }
}
