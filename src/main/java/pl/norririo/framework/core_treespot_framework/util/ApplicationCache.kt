/*
 * Keeps a set of name strings under one key of a preferences store, so callers can test, add,
 * remove or clear names.
 */
package pl.norririo.framework.core_treespot_framework.util

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class ApplicationCache : Preferences("BASE_APPLICATION_PREFERENCES", TreespotApplication.application) {

    companion object {
        const val CACHE = "BASE_APPLICATION_CACHE"
    }

    fun contains(name: String): Boolean = prefs.getStringSet(CACHE, hashSetOf())?.contains(name)
        ?: false

    fun add(name: String) {
        // The stored set is copied into a new HashSet because the set returned by getStringSet
        // must not be changed in place.
        val set = prefs.getStringSet(CACHE, hashSetOf())!!.toHashSet()
        set.add(name)
        editor.putStringSet(CACHE, set).apply()
    }

    fun remove(name: String) {
        val set = prefs.getStringSet(CACHE, hashSetOf())!!.toHashSet()
        set.remove(name)
        editor.putStringSet(CACHE, set).apply()
    }

    /**
     * Stores an empty set instead of deleting the key, so contains then returns false.
     */
    fun clear() = editor.putStringSet(
        CACHE,
        emptySet()
    ).apply()
}
