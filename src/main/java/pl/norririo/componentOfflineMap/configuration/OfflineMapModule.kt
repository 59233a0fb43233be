package pl.norririo.componentOfflineMap.configuration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel

/**
 * Koin module of the offline map: its local server router and the settings' view model.
 */
object OfflineMapModule {

    private val module = module {
        single { TilesHttpRouter(get()) }
        viewModel { VectorTilesViewModel(get()) }
    }

    operator fun invoke(): Module = module
}
