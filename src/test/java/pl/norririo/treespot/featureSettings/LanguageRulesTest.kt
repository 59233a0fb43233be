package pl.norririo.treespot.featureSettings

import android.app.Application
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings

/** The language rules settings' flags rest on: the language at start (chosen > device's if supported > default),
 *  an unsupported choice falling back to the default, the choice kept for the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageRulesTest {

    /**
     * The JVM default locale is saved here because Locale.setDefault is process-wide, and it is
     * restored after the test.
     */
    private val deviceLocale = Locale.getDefault()

    @After fun restore() = Locale.setDefault(deviceLocale)

    private fun start(device: String): String {
        // Each call acts as a fresh start: the device language is set, then a new LanguageManager
        // with default pl picks currentLocale.
        Locale.setDefault(Locale(device))
        LanguageManager("pl")
        return LanguageManager.currentLocale.language
    }

    @Test
    fun startLanguageChoiceAndFallback() {
        // This is set up once before the first LanguageManager, as at app start, so the stored
        // choice carries across the starts below.
        DatabaseApplication.initialize(DatabaseInitializator(RuntimeEnvironment.getApplication(), DatabaseSettings))
        assertEquals("pl", start(device = "ja")) // unsupported device language: the default
        assertEquals("de", start(device = "de")) // supported: the device's

        LanguageManager("pl").setLanguage("en")
        assertEquals("en", start(device = "de")) // the choice outlives a restart, whatever the device
        LanguageManager("pl").setLanguage("ja")
        assertEquals("pl", LanguageManager.currentLocale.language) // an unsupported choice: the default, kept
        assertEquals("pl", start(device = "de"))
    }
}
