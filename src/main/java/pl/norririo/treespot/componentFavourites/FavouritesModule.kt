/*
 * Provides a Koin module with one database-backed favourites repository and the favourites list
 * view model. Koin resolves the view model's four constructor arguments by type.
 */
package pl.norririo.treespot.componentFavourites

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.componentFavourites.model.DatabaseFavouritesRepository
import pl.norririo.treespot.componentFavourites.model.FavouritesListViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The favourites (planner) and the view model of their screen */
object FavouritesModule {

    private val favouritesModule = module {
        // Declared as a single, so every user of FavouritesRepository shares one instance and its
        // change counter, and each sees the others' writes.
        single<FavouritesRepository> { DatabaseFavouritesRepository(TreespotDatabaseManager) }
        viewModel { FavouritesListViewModel(get(), get(), get(), get()) }
    }

    operator fun invoke(): Module = favouritesModule
}
