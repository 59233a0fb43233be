/*
 * Koin module that provides the SharedPreferences-backed version store, the map directory and the
 * downloader, each as a single instance.
 */
package pl.norririo.componentOfflineMap.downloader

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory

/**
 * Koin module of the offline map's downloader.
 */
object OfflineMapDownloaderModule {

    private val module = module {
        single<CurrentVersionRepository> { SharedPreferencesVersionRepository(androidContext()) }
        single { VectorMapTilesDirectory(androidContext()) }
        // The four get() calls resolve the client, settings, version store and directory by type.
        // The client and settings are not declared here, so they must come from another loaded
        // module.
        single { VectorTilesDownloader(get(), get(), get(), get()) }
    }

    operator fun invoke(): Module = module
}
