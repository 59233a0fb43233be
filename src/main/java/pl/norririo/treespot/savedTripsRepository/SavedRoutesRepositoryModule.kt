package pl.norririo.treespot.savedTripsRepository

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the saved routes' repository.
 */
object SavedRoutesRepositoryModule {

    private val module = module {
        single<SavedTripsRepository> { TripsRepositoryController(get()) }
    }

    operator fun invoke(): Module = module
}
