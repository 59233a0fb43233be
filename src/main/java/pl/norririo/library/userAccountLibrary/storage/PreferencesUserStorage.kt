/*
 * Stores a user account of type T as a string in plain SharedPreferences under userInfoKey. It
 * keeps no in-memory copy, so every read parses the stored string again through the configuration.
 * Assigning a non-null value writes its toStringRepresentation, and assigning null removes the
 * key.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import android.content.SharedPreferences

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

class PreferencesUserStorage<T>(
    private val preferences: SharedPreferences,
    private val userAccountConfiguration: UserAccountConfiguration<T>
): UserStorage<T> where T: UserData {

    /**
     * Opens the app-private preferences file named by name.
     */
    constructor(context: Context, userAccountConfiguration: UserAccountConfiguration<T>):
            this(context.getSharedPreferences(name, Context.MODE_PRIVATE), userAccountConfiguration)

    companion object {
        private const val name = "user_storage_preferences"
        const val userInfoKey = "user_account_key"
    }

    override var userAccount: T?
        get() = loadUserInfo()
        set(value) {
            value?.let {
                saveUserInfo(it)
            } ?: run {
                clearUserInfo()
            }
        }

    private fun saveUserInfo(value: T) {
        preferences
            .edit()
            .putString(userInfoKey, value.toStringRepresentation())
            .apply()
    }

    private fun loadUserInfo(): T? {
        // A missing key returns null before the configuration is called. Null from
        // loadFromStringRepresentation also returns null.
        val userInfoStringRepresentation: String = preferences.getString(userInfoKey, null) ?: return null
        val userInfo = userAccountConfiguration.loadFromStringRepresentation(userInfoStringRepresentation) ?: return null
        return userInfo
    }

    /**
     * The key is removed rather than set to an empty string, so a later getString returns null.
     */
    private fun clearUserInfo() {
        preferences
            .edit()
            .remove(userInfoKey)
            .apply()
    }
}
