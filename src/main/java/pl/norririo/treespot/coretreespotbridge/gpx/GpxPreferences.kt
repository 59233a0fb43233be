/*
 * Holds one boolean flag, gpxLoaded, in the "GPX_PREFERENCES" store opened with the app-wide
 * context from Core.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import pl.norririo.framework.core.init.Core
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

internal class GpxPreferences : Preferences("GPX_PREFERENCES", Core.appContext) {

    /**
     * Reads false until a value has been set under the GPX_LOADED key.
     */
    var gpxLoaded by BoolPref(GPX_LOADED, false)

    companion object {
        const val GPX_LOADED = "GPX_LOADED"
    }
}
