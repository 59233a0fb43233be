/*
 * Holds the current session in a StateFlow that is seeded from storage at construction. signIn and
 * signOut write to storage first and then emit the new session. Storage errors are only logged, so
 * a failed read starts the session signed out, and a failed write still changes the in-memory
 * session.
 */
package pl.norririo.library.userAccountLibrary

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.UserStorage

/**
 * The user's session: signs in and out, keeps the signed-in user in [userStorage] so the session
 * survives app restarts, and publishes every change in [observeUserSession].
 */
class UserAccount<T : UserData>(
    private val userStorage: UserStorage<T>,
    private val configuration: UserAccountConfiguration<T>
) {

    private val mutableUserSession = MutableStateFlow(loadUserSession())

    val observeUserSession: StateFlow<UserSession<T>> = mutableUserSession

    val userSession: UserSession<T>
        get() = mutableUserSession.value

    suspend fun signIn(userData: T) {
        store(userData)
        // OnSignedIn compares by identity, so every sign-in is emitted; a repeated OnSignedOut is
        // the same object, which the StateFlow does not emit again.
        mutableUserSession.emit(UserSession.OnSignedIn(userData))
    }

    suspend fun signOut() {
        store(null)
        mutableUserSession.emit(UserSession.OnSignedOut)
    }

    private fun loadUserSession(): UserSession<T> {
        val userData = try {
            userStorage.userAccount
        } catch (t: Throwable) {
            configuration.logNonFatalGet(null, t)
            null
        }
        return userData?.let { UserSession.OnSignedIn(it) } ?: UserSession.OnSignedOut
    }

    private fun store(userData: T?) {
        try {
            userStorage.userAccount = userData
        } catch (t: Throwable) {
            configuration.logNonFatalSet(userData, t)
        }
    }
}
