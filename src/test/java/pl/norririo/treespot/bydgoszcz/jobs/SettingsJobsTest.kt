package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.featureSettings.SettingsFragment
import pl.norririo.treespot.featureSettings.R as SettingsR

/** Settings from home's settings button: the language switched to Polish redraws the screen and home in Polish; the database
 *  status after the start sync; offline photos synchronized (downloaded into the image cache) and deleted;
 *  offline audio likewise (the guide's sounds, into files/audio). */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class SettingsJobsTest : AppJobTest() {

    @Test
    fun databaseStatusOfflinePhotosAndLanguageSwitch() {
        StartedApp.launch()
        // The start sync has to finish before settings read the databases' update times. Otherwise
        // the up-to-date text may never appear.
        StartedApp.drainStartedServices()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.open_settings)
        val app = JobDriver.started(home, AppActivity::class.java)
        val settings = waitFor { current(app) as? SettingsFragment }!!
        val root = settings.requireView()
        val binding = settings.viewBinding
        // the start sync saved the databases' update times: settings offer no update
        assertTrue(texts(root).toString(), waitFor { "Database is up to date".takeIf { it in texts(root) } } != null)
        // When the databases are current, the update action button is hidden.
        assertFalse(binding.settingsLayout.findViewById<View>(SettingsR.id.action_button).isShown)

        // photos: synchronize runs the download in the sync service, then the panel shows them all on the device
        val photos = binding.offlinePhotos
        // The panel must start at 0%, so the later 100% can only come from the click.
        assertTrue(texts(photos).toString(), waitFor { texts(photos).firstOrNull { it.startsWith("0%") } } != null)
        photos.synchronizeFiles.performClick(); idle()
        // The click only asks for the download. This runs the sync service's work, without which
        // the panel stays at 0%.
        StartedApp.sync()
        val downloaded = waitFor { texts(photos).firstOrNull { it.startsWith("100%") } }
        assertTrue(texts(photos).toString(), downloaded != null && photos.synchronizeFiles.text == "Turn off synchronization")
        // No sync call follows: deleting shows 0% and "Synchronize" without the service.
        photos.clearFiles.performClick()
        val deleted = waitFor { texts(photos).firstOrNull { it.startsWith("0%") } }
        assertTrue(texts(photos).toString(), deleted != null && photos.synchronizeFiles.text == "Synchronize")
        // audio: the same panel over the guide's sounds, downloaded into files/audio
        val audio = binding.offlineAudio
        assertTrue(texts(audio).toString(), waitFor { texts(audio).firstOrNull { it.startsWith("0%") } } != null)
        // Audio goes through the same steps as photos: the click, then the sync that downloads.
        audio.synchronizeFiles.performClick(); idle()
        StartedApp.sync()
        assertTrue(texts(audio).toString(), waitFor { texts(audio).firstOrNull { it.startsWith("100%") } } != null)
        audio.clearFiles.performClick()
        assertTrue(texts(audio).toString(), waitFor { texts(audio).firstOrNull { it.startsWith("0%") } } != null)

        // language: Polish; the app's locale becomes Polish (Android then redraws its activities) and the screen reopens
        val english = root.findViewById<View>(SettingsR.id.language_en)
        assertTrue(english.isShown)
        root.findViewById<View>(SettingsR.id.language_pl).performClick(); idle()
        // Both the AppCompat application locales and the app's own language manager must report
        // Polish.
        assertEquals("pl", androidx.appcompat.app.AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("pl", pl.norririo.framework.core_database.language.LanguageManager.currentLocale.language)
        // The screen is rebuilt, so the wait is for a different fragment object with a view, not
        // the old one.
        val again = waitFor { (current(app) as? SettingsFragment)?.takeIf { it !== settings && it.view != null } }!!
        assertTrue(again.requireView().findViewById<View>(SettingsR.id.language_pl).isShown)
        // Android gives the app's configuration the new locale (Robolectric leaves that to the test) and redraws home
        RuntimeEnvironment.setQualifiers("+pl")
        // A freshly built IntroActivity resolves its strings under the "+pl" qualifier, so its
        // home buttons show Polish labels.
        val polishHome = StartedApp.homeButtons(Robolectric.buildActivity(IntroActivity::class.java).setup().get()).values
        assertTrue(polishHome.toString(), polishHome.any { "Mapa" in it })
    }
}
