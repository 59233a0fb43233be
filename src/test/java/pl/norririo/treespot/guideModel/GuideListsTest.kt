/*
 * Builds the guide database as the app does, running TreespotDatabaseManager.updateFromApi against
 * a local GuideServer, then resolves list view models and a repository from a private Koin
 * application of the app's guide modules. Direct database calls go to one worker thread and are
 * waited on with get(), while view model states are polled through await, which drains the
 * Robolectric main looper. The expected names are what the server's data holds for the given item
 * and category ids. One test walks the place list through content, search, empty, favourites and
 * error states; the other checks trip, article and event queries.
 */
package pl.norririo.treespot.guideModel

import android.app.Application
import android.os.Looper
import guideserver.GuideServer
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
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
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.componentFavourites.FavouritesModule
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideModule
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule

/** The guide's lists (view models and repositories from the app's Koin modules) over the database built from the guide server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideListsTest {

    /**
     * JUnit creates a class instance per test, so each test gets its own server and update; port 0
     * picks a free port.
     */
    private val server = GuideServer.start(port = 0)
    /**
     * Runs the direct database calls one at a time, off the main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * From koinApplication, not startKoin, so no global Koin is left to stop between tests.
     */
    private lateinit var koin: Koin

    /** What App does for the guide database (built from the server's update) and Koin. */
    @Before
    fun startDatabase() {
        val app = RuntimeEnvironment.getApplication()
        Core.appContext = app
        TreespotApplication.application = app
        // Core's context and TreespotApplication.application are set first, then the database
        // layers are initialised in order before any update.
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app,
            listOf(DatabaseConfiguration(apiBaseAddress = server.baseUrl, databaseInterferers = listOf(PlannerInterferer)))))
        // Setup blocks until the update from the server has finished, so the lists read a filled
        // database.
        worker.submit { TreespotDatabaseManager.updateFromApi({}, createDefaultRetrofit(server.baseUrl, app, false)) }.get()
        // Built only after the database is ready, as view models that load on creation read it at
        // once.
        koin = koinApplication { androidContext(app); modules(AppNavRepositoryModule(), AppRepositoryModule(), FavouritesModule(), GuideModule()) }.koin
    }

    @After
    fun stop() {
        // shutdownNow interrupts any task still running before the server closes.
        worker.shutdownNow()
        server.stop()
    }

    /**
     * Polls until check passes, failing with the current state after 10 s; each round runs pending
     * main-looper work and sleeps 20 ms.
     */
    private fun <S> await(state: () -> S, check: (S) -> Boolean): S {
        val end = System.currentTimeMillis() + 10_000
        while (!check(state())) {
            check(System.currentTimeMillis() < end) { "state never came: ${state()}" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return state()
    }

    /** Waits until [state] is [expected] (the lists reload on their own too: an earlier state may pass by first). */
    private fun <S> expect(expected: S, state: () -> S) = await(state) { it == expected }

    @Test
    fun placeListStates_contentSearchEmptyFavouritesAndError() {
        val model = koin.get<PlaceListViewModel>()
        // A set, so only which places are listed is compared, not their order.
        val names = { model.viewState.value.places.map { it.name }.toSet() }
        await(names) { it.isNotEmpty() } // its own first load (all places, on the favourites' first value) runs alongside: let it land first
        model.loadByCategoryId(11) // Monuments
        expect(setOf("Przechodzący przez rzekę", "Spichrze nad Brdą", "Katedra Bydgoska", "Stary Rynek"), names)
        // The query narrows the category already loaded: of its four places one matches.
        model.onQuery("katedra")
        expect(setOf("Katedra Bydgoska"), names)
        model.onQuery("no such place")
        // No match is a success state with an empty list, not an error, and loading has ended.
        await({ model.viewState.value }) { it.showSuccess && !it.showLoading && it.places.isEmpty() }

        // favourites: added ones are selected by the Favourites modifier; a removed one leaves the list at once
        model.addItemToFavourites(ItemId(105)); model.addItemToFavourites(ItemId(101))
        // Favourites and a name sort together; the two added ids give the two names expected next.
        model.load(listOf(ItemModifier.Favourites, ItemModifier.Sort.Name(true)))
        expect(setOf("Katedra Bydgoska", "Opera Nova"), names)
        model.removeItemFromFavourites(ItemId(101))
        expect(setOf("Katedra Bydgoska"), names)

        // a query the database fails: the error state, no longer loading
        val sql = { statement: String -> worker.submit { TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.writableDatabase.execSQL(statement) }.get() }
        // Item queries that read the translation table now fail, with no data lost.
        sql("ALTER TABLE item_translation RENAME TO item_translation_away")
        model.load(listOf(ItemModifier.Recommended()))
        val failed = await({ model.viewState.value }) { it.showError }
        // Restored before asserting, so the table is back even if the assertion fails.
        sql("ALTER TABLE item_translation_away RENAME TO item_translation")
        // The error state excludes both loading and success.
        assertTrue(!failed.showLoading && !failed.showSuccess)
    }

    @Test
    fun tripArticleAndEventQueries_followCategoriesSortAndSearch() {
        val trips = koin.get<TripListViewModel>()
        trips.stateData.observeForever { }
        // A list, unlike the places, so the order the sort gives is checked too.
        val tripNames = { trips.stateData.value?.get()?.trips.orEmpty().map { it.name } }
        await(tripNames) { it.isNotEmpty() } // its own first load lands first, as with the places
        trips.load(arrayListOf(ItemModifier.CategoryIds(listOf(31)), ItemModifier.Sort.Name(false)))
        expect(listOf("Stare Miasto", "Bulwary nad Brdą"), tripNames)
        trips.onQuery("miasto")
        expect(listOf("Stare Miasto"), tripNames)

        val articles = koin.get<ArticleListViewModel>()
        articles.loadAll()
        val articleNames = { articles.viewState.value.articles.map { it.article.name }.toSet() }
        expect(setOf("Informacje dla turystów", "Bydgoski Rower Aglomeracyjny"), articleNames)
        articles.onQuery("rower")
        expect(setOf("Bydgoski Rower Aglomeracyjny"), articleNames)

        // Builds the SQL a list would: events only, with simple and event attributes, then the
        // given modifiers applied by SqlItemModifierCreator; runBlocking waits for the
        // repository's result.
        fun events(vararg modifiers: ItemModifier) = runBlocking {
            val sql = SqlItemModifierCreator.createSql(
                ItemSqlBuilder().filterByType { FilterOption.EQ(it, ItemType.EVENT) }.withSimple().withEventAttributes(), modifiers.toList())
            koin.get<EventRepository>().getEvents(sql).map { it.name }
        }
        assertEquals(listOf("Bydgoski Festiwal Muzyczny", "Jazz nad Brdą"), events(ItemModifier.CategoryIds(listOf(21))))
        assertEquals(listOf("Bydgoszcz na starej fotografii"), events(ItemModifier.CategoryIds(listOf(113)))) // its second category
    }
}
