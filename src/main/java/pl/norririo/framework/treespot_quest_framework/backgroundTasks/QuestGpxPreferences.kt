/*
 * Keeps a single boolean, gpxLoaded, under key GPX_LOADED in the QUEST_GPX_PREFERENCES store. It
 * reads false until it is set.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import pl.norririo.framework.core.init.Core
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class QuestGpxPreferences : Preferences("QUEST_GPX_PREFERENCES", Core.appContext) {
    companion object {
        const val GPX_LOADED = "QUEST_GPX_LOADED"
    }

    var gpxLoaded: Boolean by BoolPref(GPX_LOADED, false)

}
