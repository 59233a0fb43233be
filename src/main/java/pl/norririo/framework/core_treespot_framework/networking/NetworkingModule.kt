/*
 * Provides one Koin singleton Retrofit for the application's base address, built with the Android
 * context from Koin and the logging switch from the settings; other modules get it by its type.
 */
package pl.norririo.framework.core_treespot_framework.networking

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import retrofit2.Retrofit

/**
 * Koin module of the connection to the application's server ([TreespotApplication.baseUrl]).
 */
object NetworkingModule {

    operator fun invoke(): Module = module {
        // Created once, on first request, then shared.
        single<Retrofit> {
            createDefaultRetrofit(
                TreespotApplication.baseUrl,
                androidContext(),
                TreespotApplication.settings.enableRetrofitLogging
            )
        }
    }
}
