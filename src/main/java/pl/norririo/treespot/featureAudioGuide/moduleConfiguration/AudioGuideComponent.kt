/*
 * androidx.startup calls create, which registers this instance with ApplicationComponents. The
 * other members supply the Koin modules, a service task provider and the list of background tasks.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.treespot_audioguide_framework.AudioGuideRepositoryModule
import pl.norririo.framework.treespot_audioguide_framework.backgroundTasks.LoadAudioFromTripCategoryTask
import pl.norririo.library.audioManagerLibrary.configuration.AudioManagerModule
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings

/**
 * The audio guide component: its Koin modules, its tasks (the audio trips are built from the trips of the
 * audio guide's category after each database update) and its androidx.startup registration.
 */
class AudioGuideComponent : ApplicationComponent, Initializer<Unit> {

    /**
     * Evaluated once at construction, so each read returns the same list of three modules.
     */
    override val modules: List<Module> = listOf(
        AudioManagerModule.module,
        AudioGuideRepositoryModule(),
        AudioGuideModule.module,
    )

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    /**
     * An empty list means androidx.startup runs this without first running any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * Each call builds a new provider around the given preferences.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider =
        AudioGuideServiceTaskProvider(preferences)

    /**
     * The extras are ignored; each call returns one new task for the configured audio guide trip
     * category id.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
        listOf(LoadAudioFromTripCategoryTask(ApplicationSettings.audioguideTripCategoryId))
}
