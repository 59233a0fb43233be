/*
 * Keeps four app-wide boolean flags in a named preferences file opened with the application
 * context. Each property is delegated to BoolPref and reads false until it is written.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class ApplicationPreferences : Preferences(
    fileName = "APPLICATION_PREFERENCES", context = TreespotApplication.application
) {
    var wasTutorialSeen by BoolPref(key = SEGMENT_CLICK_TUTORIAL, defaultValue = false)
    var wasFirstTimeRun by BoolPref(key = WAS_FIRST_RUN, defaultValue = false)
    var highContrastEnabled by BoolPref(key = HIGH_CONTRAST_MODE, defaultValue = false)
    var mapZoomButtonsVisibility by BoolPref(
        key = MAP_ZOOM_BUTTONS_VISIBILITY,
        defaultValue = false
    )

    /**
     * These strings are the stored keys, so renaming one orphans any value already saved under the
     * old key.
     */
    companion object {
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        const val MAP_ZOOM_BUTTONS_VISIBILITY = "MAP_ZOOM_BUTTONS_VISIBILITY"
    }
}
