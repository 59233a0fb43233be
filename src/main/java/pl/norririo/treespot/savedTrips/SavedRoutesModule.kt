package pl.norririo.treespot.savedTrips

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the saved routes' screen.
 */
object SavedRoutesModule {

    private val module = module {
        viewModel { SavedTripsViewModel(get()) }
    }

    operator fun invoke(): Module = module
}
