/*
 * Runs app startup on the IO dispatcher: it waits for the application, prepares kill detection,
 * creates the language manager on the main thread, and then packs service tasks into a Bundle.
 * Subclasses receive that Bundle in initStartTasks while load runs, and in startService only once
 * the activity first resumes.
 */
package pl.norririo.framework.core_treespot_framework.startup

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.killingDetecion.KillDetector
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

abstract class StartupConfiguration : CoroutineScope, KoinComponent {

    private val splashJob = Job()
    /**
     * Coroutines launched in this scope run on the main thread with splashJob as their parent.
     */
    override val coroutineContext: CoroutineContext = splashJob + Dispatchers.Main
    private val serviceTaskProvider: ServiceTaskProvider by inject()

    /**
     * Returns true only after every step, including initStartTasks, has finished; an exception
     * from any step propagates instead.
     */
    suspend fun load(activity: AppCompatActivity): Boolean = withContext(Dispatchers.IO) {
        TreespotApplication.waitUntilAppReady()
        KillDetector.prepare()
        // The language manager is created on the main thread.
        withContext(Dispatchers.Main) {
            LanguageManager(TreespotApplication.defaultLanguage)
        }

        loadComponents(activity)
        return@withContext true
    }

    private suspend fun loadComponents(activity: AppCompatActivity) {
        val serviceTaskBundle = serviceTaskProvider.prepareServiceTasks()
        initStartTasks(activity, serviceTaskBundle)
        withContext(Dispatchers.Main) {
            // The observer is registered on the main thread because Lifecycle.addObserver must be
            // called there.
            val observer = StartupLifecycleObserver { startService(activity, serviceTaskBundle) }
            activity.lifecycle.addObserver(observer)
        }
    }

    private fun ServiceTaskProvider.prepareServiceTasks(): Bundle {
        return Bundle().apply {
            // Keeps only the first pair for each key, so a repeated key never overwrites an
            // earlier task in the Bundle.
            getAllServiceTasks().distinctBy { it.first.key }.forEach {
                this.putServiceTask(it.first, it.second)
            }
        }
    }

    protected abstract suspend fun initStartTasks(context: Context, serviceTaskBundle: Bundle)
    protected abstract fun startService(context: Context, serviceTaskBundle: Bundle)
}
