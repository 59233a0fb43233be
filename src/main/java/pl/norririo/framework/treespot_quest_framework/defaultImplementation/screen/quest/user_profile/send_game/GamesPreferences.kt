/*
 * Keeps a set of game ids waiting to be sent in a shared-preferences file named
 * QUEST_GAMES_PREFERENCES. Each add or remove reads the stored set, copies it into a new HashSet,
 * edits the copy and writes it back with an asynchronous apply.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.user_profile.send_game

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class GamesPreferences
    : Preferences("QUEST_GAMES_PREFERENCES", TreespotApplication.application) {

    companion object {

        const val GAMES_TO_SEND = "GAMES_TO_SEND"
    }

    // Returns an empty set when nothing is stored yet.
    fun loadGamesToSend() = prefs.getStringSet(GAMES_TO_SEND, hashSetOf()) ?: mutableSetOf()

    fun addGameToSend(id: String) {
        // The stored set is copied before it is edited, because the set returned by getStringSet
        // must not be modified in place.
        prefs.getStringSet(GAMES_TO_SEND, hashSetOf())!!.toHashSet()
            .apply { add(id) }
            .let { editor.putStringSet(GAMES_TO_SEND, it).apply() }
    }

    fun removeGameToSend(id: String) {
        prefs.getStringSet(GAMES_TO_SEND, hashSetOf())!!.toHashSet()
            .apply { remove(id) }
            .let { editor.putStringSet(GAMES_TO_SEND, it).apply() }
    }

}
