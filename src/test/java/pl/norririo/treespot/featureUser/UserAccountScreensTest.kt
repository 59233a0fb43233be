/*
 * Runs sign-up through the view model and account from a Koin graph built with the app's three
 * user modules, against a local GuideServer on a free port. start sets the server URL, Core's
 * context, app id and version before Koin starts, so objects built from the modules see them; stop
 * undoes both. Results arrive asynchronously, so checks poll through await. The restart stops and
 * restarts Koin in one process, so only state kept outside the graph can survive it.
 */
package pl.norririo.treespot.featureUser

import android.app.Application
import android.os.Looper
import guideserver.GuideServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.bydgoszcz.AppModule
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel

/** Sign-up and the kept session, through the user account modules App.initKoin joins, against the guide server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAccountScreensTest {

    private lateinit var server: GuideServer

    /**
     * Used by start and by the restart step, so both build the same graph; startKoin throws while
     * a global Koin runs, hence the stopKoin before the second call.
     */
    private fun startKoinAsTheAppDoes() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(UserAccountInitialization(TreespotUserConfiguration()).createModule(), AppModule(), UserModule())
        }
    }

    @Before
    fun start() {
        // Port 0 lets the system choose; the address is read back from server.baseUrl.
        server = GuideServer.start(port = 0)
        TreespotApplication.baseUrl = server.baseUrl
        Core.appContext = RuntimeEnvironment.getApplication() // as TreespotApplication.onCreate
        Core.APP_ID = "guide.example"; Core.APP_VERSION = "3.0.12" // as App.onCreate
        startKoinAsTheAppDoes()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Resolved anew on each call, so after the restart it returns the new graph's account.
     */
    private fun account() = GlobalContext.get().get<UserAccount<TreespotUserData>>()

    /**
     * Polls for up to 15 s: each round runs pending main-looper work, reads, and returns once the
     * value is non-null and passes ok, else sleeps 20 ms; the timeout message carries the last
     * read, possibly null.
     */
    private fun <T> await(read: () -> T?, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        var value: T? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value = read()
            if (value != null && ok(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("timed out; last: $value")
    }

    @Test
    fun signUpRefusesAnEmptyEmailThenSignsInAndTheSessionOutlivesARestart() {
        val viewModel = GlobalContext.get().get<SignUpViewModel>()
        // An active observer keeps LiveData that only update while observed delivering values.
        viewModel.stateData.observeForever { }

        viewModel.signUp("kasia", "Secret123!", "Secret123!", "")
        // Waits for a finished attempt with an error, since a loading state can come first.
        val refused = await({ viewModel.stateData.value }) { !it.isLoading && it.error != null }
        assertNotNull("the e-mail field is flagged: $refused", refused.formErrors.getFor("email"))
        assertTrue(account().userSession is UserSession.OnSignedOut)

        viewModel.signUp("kasia", "Secret123!", "Secret123!", "kasia@example.com")
        // Sign-in shows on the account, not the view model's state, so that is polled.
        val signedIn = await({ account().userSession }) { it is UserSession.OnSignedIn }
        assertEquals("kasia", ((signedIn as UserSession.OnSignedIn).userData as TreespotUserData).login)

        // the next app start reads the stored session
        stopKoin()
        startKoinAsTheAppDoes()
        // Read at once, without await: the stored session must be there as soon as the graph is
        // rebuilt.
        val kept = account().userSession
        assertTrue("session kept: $kept", kept is UserSession.OnSignedIn)
        assertEquals("kasia", ((kept as UserSession.OnSignedIn).userData as TreespotUserData).login)
    }
}
