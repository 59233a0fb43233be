/*
 * On creation, sets the layout and launches one coroutine that waits for the application to be
 * ready and prepares KillDetector. It then builds LanguageManager on the main thread and passes a
 * Bundle of key-deduplicated service tasks to the subclass's initStartTasks. Finally it calls
 * onFinished with the intent extras on the main thread. Every step runs under splashJob, so
 * destroying the activity cancels the chain. startTime from onCreate lets delayFor pad the splash
 * to a minimum length.
 */
package pl.norririo.framework.core_treespot_framework.splash

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import kotlin.Deprecated
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.killingDetecion.KillDetector
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * Splash activity launching service tasks.
 *
 * **DEPRECATED** in favour of [StartupConfiguration] in launcher activity
 */
@Deprecated(message = "For compatibility, use StartupConfiguration in launcher activity, create custom splash screen only if needed")
abstract class AbstractSplashActivity : AppCompatActivity(), CoroutineScope {

    private val serviceTaskProvider: ServiceTaskProvider by inject()
    private var startTime: Long = 0L

    /**
     * Parent job of all coroutines launched here; cancelling it stops any pending startup step.
     */
    private val splashJob = Job()
    override val coroutineContext: CoroutineContext = splashJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        setContentView(layoutId)

        // The IO dispatcher replaces Main from coroutineContext, but the coroutine stays a child
        // of splashJob.
        launch(Dispatchers.IO) {
            TreespotApplication.waitUntilAppReady()
            KillDetector.prepare()

            withContext(Dispatchers.Main) {
                LanguageManager(TreespotApplication.defaultLanguage)
            }

            loadComponents()

            withContext(Dispatchers.Main) {
                onFinished(intent.extras)
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no step reaches onFinished on a destroyed activity.
        splashJob.cancel()
        super.onDestroy()
    }

    abstract suspend fun initStartTasks(bundle: Bundle?)

    abstract suspend fun onFinished(extras: Bundle?)

    @get:LayoutRes
    abstract val layoutId: Int

    private fun prepareServiceTasks(
        serviceTaskProvider: ServiceTaskProvider
    ): Bundle {
        return Bundle().apply {
            serviceTaskProvider.getAllServiceTasks().filterServiceTasks().forEach {
                putServiceTask(it.first, it.second)
            }
        }
    }

    private suspend fun loadComponents() {
        val bundle = prepareServiceTasks(serviceTaskProvider)
        initStartTasks(bundle)
    }

    // Waits until the given duration has passed since onCreate
    suspend fun delayFor(duration: Duration) {
        // For example, a 2 s duration with 500 ms elapsed waits 1500 ms; if more has elapsed, the
        // delay is non-positive and returns at once.
        delay(duration.inWholeMilliseconds - (System.currentTimeMillis() - startTime))
    }

    private fun Iterable<Pair<ServiceTask, Int>>.filterServiceTasks(): List<Pair<ServiceTask, Int>> {
        val processedKeys = mutableSetOf<String>()
        // Set.add returns false for a repeated key, so only the first pair per key survives, in
        // original order.
        return filter { processedKeys.add(it.first.key) }
    }
}
