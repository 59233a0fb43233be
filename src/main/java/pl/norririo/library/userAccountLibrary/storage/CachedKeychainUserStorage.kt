/*
 * Keeps one user account of type T in encrypted shared preferences, with an in-memory copy so that
 * later reads skip decrypting and parsing. Setting a non-null value serializes it with
 * toStringRepresentation, caches it and writes it. Setting null writes an empty string and drops
 * the cache. Reading returns the cached value, or loads and parses the stored string through the
 * configuration and caches the result.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

internal class CachedKeychainUserStorage<T: UserData>(
    private val context: Context,
    private val userAccountConfiguration: UserAccountConfiguration<T>
): UserStorage<T> {
    private var cachedUserAuthorization: T? = null

    private val USER_AUTH_KEY = "USER_AUTH_KEY_2"

    private val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * This getter builds a new EncryptedSharedPreferences instance on every access of the
     * property.
     */
    private val preferences: SharedPreferences
        get() = EncryptedSharedPreferences.create(
            "USER_SESSION_ENCRYPTED_PREFERENCES",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    override var userAccount: T?
        get() = cachedUserAuthorization ?: loadUserAuthorization()
        set(newValue) {
            newValue?.let {
                saveUserAuthorization(it)
            } ?: clearUserAuthorization()
        }

    private fun loadUserAuthorization(): T? {
        // Any exception from decryption or parsing is caught here, so the caller gets null.
        return runCatching {
            val userInfoStringRepresentation: String = preferences.getString(USER_AUTH_KEY, "") ?: ""
            // An empty string means no account is stored. This includes the value that
            // clearUserAuthorization writes.
            if (userInfoStringRepresentation.isEmpty()) return null
            val userInfo: T? = userAccountConfiguration.loadFromStringRepresentation(userInfoStringRepresentation)
            cachedUserAuthorization = userInfo
            userInfo
        }.getOrDefault(null)
    }

    private fun saveUserAuthorization(userAccount: T) {
        val userAuthorizationStorageRepresentation = userAccount.toStringRepresentation()
        cachedUserAuthorization = userAccount
        // The cache is set before the asynchronous apply, so a read right after this call returns
        // the new account.
        preferences.edit().putString(USER_AUTH_KEY, userAuthorizationStorageRepresentation).apply()
    }

    private fun clearUserAuthorization() {
        runCatching {
            // If edit or apply throws, the error is swallowed and the cache keeps its old value.
            preferences.edit().putString(USER_AUTH_KEY, "").apply()
            cachedUserAuthorization = null
        }
    }
}
