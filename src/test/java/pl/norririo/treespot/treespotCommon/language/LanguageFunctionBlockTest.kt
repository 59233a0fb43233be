/*
 * Checks LanguageFunctionBlock with LanguageManager once the database application is initialised:
 * executeOnce runs a key's function only the first time, every registered function reruns when the
 * language is set, and none run after the scope is cancelled. The scope uses
 * Dispatchers.Unconfined, so functions run in the calling thread before each call returns, letting
 * the assertions follow the calls without waiting.
 */
package pl.norririo.treespot.treespotCommon.language

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings

/** Loading functions run once, again on each change of the application's language, not after their scope ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageFunctionBlockTest {

    @Test
    fun runsOnceThenAgainOnLanguageChangeWhileScopeLives() {
        val app: Application = RuntimeEnvironment.getApplication()
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        val languageManager = LanguageManager("pl")
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val block = LanguageFunctionBlock(scope, FunctionBlockScopeLogger())
        val runs = mutableListOf<String>()

        block.executeOnce("places") { runs += "places" }
        // Same key: ignored, and the first function stays registered for later reruns.
        block.executeOnce("places") { runs += "other places" }
        block.executeOnce("trips") { runs += "trips" }
        assertEquals(listOf("places", "trips"), runs)

        runs.clear()
        // Picks a language unlike the current one, so a change always happens.
        languageManager.setLanguage(if (LanguageManager.currentLocale.language == "en") "de" else "en")
        assertEquals(listOf("places", "trips"), runs)

        runs.clear()
        scope.cancel()
        // pl differs from en and de, so only the cancelled scope can stop the reruns.
        languageManager.setLanguage("pl")
        assertEquals(emptyList<String>(), runs)
    }
}
