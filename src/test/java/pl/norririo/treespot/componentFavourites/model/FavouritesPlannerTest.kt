/*
 * Starts a local GuideServer and fills the app database from it through TreespotDatabaseManager
 * with PlannerInterferer. It then drives a FavouritesListViewModel resolved from the Koin modules:
 * it adds items, loads each favourite type and follows removals in the view state. Setup runs in a
 * fixed order: the app context globals, DatabaseApplication, the database manager, and then
 * updateFromApi on a worker thread, all before Koin is built. View states are polled while the
 * main looper is drained, and the finally block shuts down the worker and the server even when an
 * assertion fails.
 */
package pl.norririo.treespot.componentFavourites.model

import android.app.Application
import android.os.Looper
import guideserver.GuideServer
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.componentFavourites.FavouritesModule
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesPlannerTest {

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper on each turn so that posted updates
     * land. The one-argument call check(viewState.value) invokes the parameter. The two-argument
     * call with a message block resolves to Kotlin's check, which throws IllegalStateException
     * with the last state once time runs out.
     */
    private fun FavouritesListViewModel.awaitState(check: (FavouritesListViewState) -> Boolean): FavouritesListViewState {
        val end = System.currentTimeMillis() + 10_000
        while (!check(viewState.value)) {
            check(System.currentTimeMillis() < end) { "state never came: ${viewState.value}" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return viewState.value
    }

    @Test
    fun plannerGroupsFavouritesByType_andFollowsRemovals() {
        // With port 0 the server picks a free port, and baseUrl carries it.
        val server = GuideServer.start(port = 0)
        val worker = Executors.newSingleThreadExecutor()
        try {
            val app = RuntimeEnvironment.getApplication()
            Core.appContext = app
            TreespotApplication.application = app
            DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
            TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app,
                listOf(DatabaseConfiguration(apiBaseAddress = server.baseUrl, databaseInterferers = listOf(PlannerInterferer)))))
            // The update runs on the worker thread, and get() blocks until it returns its Boolean,
            // which must be true.
            assertTrue(worker.submit<Boolean> { TreespotDatabaseManager.updateFromApi({}, createDefaultRetrofit(server.baseUrl, app, false)) }.get())

            val koin = koinApplication { androidContext(app); modules(AppNavRepositoryModule(), AppRepositoryModule(), FavouritesModule()) }.koin
            // All four constructor dependencies are resolved from the same Koin instance by their
            // parameter types.
            val model = FavouritesListViewModel(koin.get(), koin.get(), koin.get(), koin.get())
            listOf(101, 105, 301, 201).forEach { model.addItemToFavourites(ItemId(it)) }
            model.addItemToFavourites(ItemId(101)) // twice: still one row

            // Merges the ids of the places, trips and events lists into one sorted list of raw
            // values, so the assertions check the combined set whichever list an item sits in.
            fun ids(s: FavouritesListViewState) = (s.places.map { it.id } + s.trips.map { it.id } + s.events.map { it.id }).map { it.rawValue }.sorted()
            model.load(FavouritesSettings.FavouriteType.PLACE)
            // Waits for a successful state with places, then expects items 101 and 105.
            assertEquals(listOf(101, 105), ids(model.awaitState { it.showSuccess && it.places.isNotEmpty() }))
            model.load(FavouritesSettings.FavouriteType.TRIP)
            // Because ids merges every list, 301 is expected alongside 101 and 105.
            assertEquals(listOf(101, 105, 301), ids(model.awaitState { it.showSuccess && it.trips.isNotEmpty() }))
            model.load(FavouritesSettings.FavouriteType.EVENT)
            // Waits on the state's type instead of a non-empty list, and then checks that item 201
            // alone is among the events.
            val events = model.awaitState { it.showSuccess && it.type == FavouritesSettings.FavouriteType.EVENT }
            assertEquals(listOf(201), events.events.map { it.id.rawValue })

            // a removed favourite leaves its list at once
            model.removeItemFromFavourites(ItemId(201))
            // After the only event is removed, the events list empties and showEmpty is set.
            assertTrue(model.awaitState { it.events.isEmpty() }.showEmpty)
            model.removeItemFromFavourites(ItemId(101))
            // Of the two places, 105 is left after removing 101.
            assertEquals(listOf(105), model.awaitState { it.places.size == 1 }.places.map { it.id.rawValue })
        } finally {
            worker.shutdownNow()
            server.stop()
        }
    }
}
