/*
 * Keeps push events in SharedPreferences as one string set under a single key. Every read goes
 * back to the preferences, and each add or remove writes a whole new set, so no copy is held in
 * memory.
 */
package pl.norririo.library.coroutinePush.event

import android.content.SharedPreferences

/** [PushEventMemory] kept as a string set under [key] in [preferences]. */
class PreferencesPushEventMemory(
    private val preferences: SharedPreferences,
    private val key: String
) : PushEventMemory {

    private val events: Set<String>
        get() = preferences.getStringSet(key, null) ?: emptySet()

    override suspend fun getAll(): List<PushEvent> = events.toList()

    override suspend fun contains(pushEvent: PushEvent): Boolean = pushEvent in events

    override suspend fun add(pushEvent: PushEvent) {
        // Writes a new set instead of changing the one read. apply() saves in the background, and
        // adding an event that is already stored leaves the set unchanged.
        preferences.edit().putStringSet(key, events + pushEvent).apply()
    }

    override suspend fun remove(pushEvent: PushEvent) {
        preferences.edit().putStringSet(key, events - pushEvent).apply()
    }
}
