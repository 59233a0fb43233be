/*
 * Tests that a signed-in user session survives a restart through the user-account Koin module, and
 * that signing out or an unreadable stored user leaves the session signed out. Each startApp stops
 * any running Koin and starts a fresh one with the module, so the UserAccount is rebuilt from
 * storage every time. Storage sits in shared preferences on the test Context, which keep their
 * contents across startApp calls within one test. Koin is stopped after each test so the next one
 * starts clean.
 */
package pl.norririo.library.userAccountLibrary

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage

@RunWith(RobolectricTestRunner::class)
class UserSessionStorageTest {

    /**
     * Stored as the text "name|token".
     */
    private class TestUser(val name: String, override val token: String) : UserData {
        override fun toStringRepresentation() = "$name|$token"
    }

    private class TestConfiguration : UserAccountConfiguration<TestUser> {
        /**
         * Splits on "|" and accepts exactly two parts, else null. "not a user" has no "|", so it
         * gives one part and null. A name that contains "|" would give three parts and also null.
         */
        override fun loadFromStringRepresentation(text: String): TestUser? =
            text.split("|").takeIf { it.size == 2 }?.let { (name, token) -> TestUser(name, token) }
        /**
         * Logging hooks are empty because the tests only check the session.
         */
        override fun logNonFatalGet(userAccount: UserData?, t: Throwable) = Unit
        override fun logNonFatalSet(userAccount: UserData?, t: Throwable) = Unit
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The app's start: a fresh Koin with the user-account module, as App lists it. */
    private fun startApp(): UserAccount<TestUser> {
        // startKoin fails while a global Koin is already running, so the previous one is stopped
        // first.
        stopKoin()
        return startKoin {
            androidContext(context)
            modules(UserAccountInitialization(TestConfiguration()).createModule())
        }.koin.get()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun signedInSessionSurvivesARestartUntilSignOut() {
        val account = startApp()
        // Nothing is stored yet, so the session is the signed-out object itself, checked with
        // assertSame.
        assertSame(UserSession.OnSignedOut, account.userSession)

        runBlocking { account.signIn(TestUser("ala", "token-1")) }
        assertEquals("token-1", account.observeUserSession.value.token)

        // A new Koin builds a new UserAccount, which can only know the user from what signIn
        // stored.
        val restarted = startApp()
        val session = restarted.userSession as UserSession.OnSignedIn
        assertEquals("ala", session.userData.name)
        assertEquals("token-1", session.token)

        runBlocking { restarted.signOut() }
        assertSame(UserSession.OnSignedOut, restarted.observeUserSession.value)
        // A third start after sign-out is also signed out, so signOut removed the stored user, not
        // just the in-memory session.
        assertSame(UserSession.OnSignedOut, startApp().userSession)
    }

    @Test
    fun unreadableStoredUserMeansSignedOut() {
        // Writes straight to the preferences file and key the storage reads. commit saves it
        // before startApp runs.
        context.getSharedPreferences("user_storage_preferences", Context.MODE_PRIVATE).edit()
            .putString(PreferencesUserStorage.userInfoKey, "not a user").commit()

        assertSame(UserSession.OnSignedOut, startApp().userSession)
    }
}
