/*
 * Koin module binding the settings features' dependencies: synchronization preferences, the
 * background task observer, the update-time networking over the shared Retrofit, and the database
 * settings view model built from them.
 */
package pl.norririo.framework.core_treespot_framework.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.CachedSynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.update.networking.RetrofitUpdateTimeNetworking
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeApi
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import retrofit2.Retrofit

/**
 * Koin module of the settings shared by the application's features: synchronization of the data
 * and the state of the database.
 */
object BaseSettingsModule {

    operator fun invoke(): Module = module {
        single<SynchronizationPreferences> { CachedSynchronizationPreferences() }
        // The observer is the existing BackgroundTaskEmitter object, so every consumer shares one
        // emitter.
        single<TaskServiceObserver> { TaskEmitter.BackgroundTaskEmitter }
        // Needs a Retrofit singleton from another module, such as NetworkingModule; resolving
        // fails when no loaded module declares one.
        single<UpdateTimeNetworking> { RetrofitUpdateTimeNetworking(get<Retrofit>().create(UpdateTimeApi::class.java)) }
        // Its four constructor arguments are resolved by type from Koin.
        viewModel { SettingsDatabaseViewModel(get(), get(), get(), get()) }
    }
}
