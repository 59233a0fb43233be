/*
 * Sets up the guide application when the process starts. onCreate fixes the app identity, closes
 * component registration and sets the base URL, and only then calls the base startup. After that
 * it wires crash reporting, review prompts, push, component listeners, search-result serialization
 * and a local server. The registered components list in the companion is shared by onCreate, both
 * database hooks and initKoin, and each of them walks it after the app's own step. initKoin
 * returns a fixed module list followed by every component's modules.
 */
package pl.norririo.treespot.bydgoszcz

import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import pl.norririo.componentMainMap.configuration.MainMapModule
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.framework.user_suggestions.UserSuggestionsModule
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.library.androidUtilsLibrary.removeHTTPandHTTPS
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import pl.norririo.library.audioUtilsLibrary.module.AudioPlayerModule
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.navigationViewLibrary.configuration.NavigationViewModule
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.treespot.bydgoszcz.push.AppPushListener
import pl.norririo.treespot.bydgoszcz.service.ServiceModule
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.commonUi.server.LocalServer
import pl.norririo.treespot.commonUi.server.LocalServerModule
import pl.norririo.treespot.featureSettings.SettingsModule
import pl.norririo.treespot.featureUser.TreespotUserConfiguration
import pl.norririo.treespot.featureUser.UserModule
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideModule
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.savedTrips.SavedRoutesModule
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule

/**
 * Opting in here covers the getKoinScope calls that onCreate uses to pull the Retrofit instance,
 * the PushManager and the LocalServer.
 */
@OptIn(KoinInternalApi::class)
class App : TreespotApplication(serverUrl) {
    override val appSettings: AbstractApplicationSettings = ApplicationSettings

    override val appFileSettings: FileSettings = TreespotFileSettings

    /**
     * Each call builds a new router tied to the whole-process lifecycle rather than to any single
     * activity.
     */
    override fun getCurrentControlledRouter(): ControlledRouter {
        return ControlledRouterImpl(ProcessLifecycleOwner.get().lifecycle)
    }

    companion object {
        /**
         * This is assigned once in onCreate. Reading a lateinit var before that throws
         * UninitializedPropertyAccessException, so the database hooks and initKoin depend on
         * onCreate having set it first.
         */
        lateinit var components: List<ApplicationComponent>

        /** The guide server: the `treespot.server` setting (e.g. the stand-in in stubs/guideserver), else the real one. */
        val serverUrl: String = System.getProperty("treespot.server") ?: "https://guide.example/"
    }

    override fun onCreate() {
        // The id comes from a fixed literal, not from serverUrl, so it stays the same when the
        // treespot.server property redirects traffic. removeSuffix drops the trailing slash that
        // is left after the scheme is stripped.
        Core.APP_ID = "https://guide.example/".removeHTTPandHTTPS().removeSuffix("/")
        Core.APP_VERSION = "3.0.12"
        // Registration is closed before super.onCreate(), so the list handed to the base startup
        // hooks cannot grow afterwards.
        components = ApplicationComponents.closeRegistration()
        // The base URL is set before super.onCreate() so that anything the base startup builds
        // already sees the chosen server.
        TreespotApplication.baseUrl = serverUrl
        super.onCreate()
        // Remote inspection of WebView content is switched on only in develop builds.
        if (isDevelop) WebView.setWebContentsDebuggingEnabled(true)

        // Crash reports are collected only outside develop builds.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDevelop)

        //initialize AppReview
        AppReviewConfiguration(
            basicUrl = System.getProperty("treespot.server")?.plus("review/") ?: "https://services.example/review/",
            appId = Core.APP_ID,
            appVersion = Core.APP_VERSION,
            isDevelop = isDevelop,
        )
            .initializeFactory(
                happySessionConfig = HappySessionConfig(
                    requiredReadingTime = 2,
                    invokeInterval = 2.toDuration(DurationUnit.MINUTES),
                ),
            )
            .create()
            .let { review -> GlobalScope.launch { review.applicationStarted() } }

        //initialize Push
        CoroutinePush.initialize(
            retrofit = getKoinScope().get(),
            pushListener = AppPushListener(),
            basicPath = "push/api",
            getCurrentLanguage = { resources.configuration.locale },
        )

        // The token lookup runs in the background so onCreate does not wait on it. Both outcomes
        // are only written to standard output.
        GlobalScope.launch {
            FcmToken.get().let { tokenResult ->
                val pushManager = getKoinScope().get<PushManager>()
                when (tokenResult) {
                    is FcmToken.Error -> {
                        println(tokenResult.throwable)
                        tokenResult.throwable.printStackTrace()
                    }

                    is FcmToken.Exists -> {
                        println(tokenResult.value)
                    }
                }

            }
        }

        //initialize global listeners from components
        components.forEach {
            // Each component receives GlobalScope, so any listeners it starts there live as long
            // as the process rather than any screen.
            it.initializeGlobalListeners(GlobalScope)
        }

        // Search results saved into bundles are polymorphic SearchResult values.
        // kotlinx.serialization can encode and decode only the subclasses registered here, and any
        // other subtype throws a SerializationException when it is saved or restored.
        GlobalSearchState.bundleSerializer.install(
            SerializersModule {
                polymorphic(SearchResult::class) {
                    subclass(SearchResultTrip::class, SearchResultTrip.serializer())
                    subclass(SearchResultArticle::class, SearchResultArticle.serializer())
                    subclass(SearchResultPlace::class, SearchResultPlace.serializer())
                    subclass(SearchResultEvent::class, SearchResultEvent.serializer())
                    subclass(SearchResultLocation::class, SearchResultLocation.serializer())
                    // The generic id result from the search library is registered next to the
                    // guide-specific ones, so default results survive a bundle round trip too.
                    subclass(DefaultSearchResult.Id::class, DefaultSearchResult.Id.serializer())
                    // These screen entries let search results that point at app screens, not at
                    // content items, be restored as well.
                    subclass(SearchResultScreen.Places::class, SearchResultScreen.Places.serializer())
                    subclass(SearchResultScreen.Trips::class, SearchResultScreen.Trips.serializer())
                    subclass(SearchResultScreen.Articles::class, SearchResultScreen.Articles.serializer())
                    subclass(SearchResultScreen.Favourite::class, SearchResultScreen.Favourite.serializer())
                    subclass(SearchResultScreen.Settings::class, SearchResultScreen.Settings.serializer())
                }
            }
        )
        // The server is resolved from Koin and started last, after the base startup and every
        // listener and serializer above are in place.
        val localServer = getKoinScope().get<LocalServer>()
        localServer.start()
    }

    /**
     * The base databases are created first, then the guide database, and only then is each
     * component notified, so components can rely on both already existing.
     */
    override suspend fun createDatabases() {
        super.createDatabases()
        TreespotDatabaseManager.createDatabase()
        components.forEach { it.onDatabaseCreation() }
    }

    /**
     * The base managers are set up first. The guide database then takes its API address from
     * serverUrl and attaches PlannerInterferer. Components are called last and get the same
     * serverUrl, so every database talks to one server.
     */
    override fun initializeDatabaseMangers() {
        super.initializeDatabaseMangers()
        val guideDatabase = DatabaseConfiguration(apiBaseAddress = serverUrl, databaseInterferers = listOf(PlannerInterferer))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(this, listOf(guideDatabase)))
        components.forEach { it.onDatabaseManagerCreation(this, serverUrl) }
    }

    /**
     * Component modules are read from the components list, so this relies on onCreate having
     * assigned it. They come after the fixed app modules in the returned list.
     */
    override fun initKoin(): List<Module> {
        val componentsModule = components.flatMap { it.modules }
        return listOf(
            UserAccountInitialization(TreespotUserConfiguration()).createModule(),
            AppModule(),
            AppRepositoryModule(),
            SettingsModule(),
            ServiceModule(),
            UserSuggestionsModule(),
            AppNavRepositoryModule(),
            AppReviewUiModule(),
            CoreTreespotModule(),
            MainMapModule(),
            SavedRoutesModule(),
            SavedRoutesRepositoryModule(),
            DatabaseModule(),
            LocalServerModule(),
            GuideModule(),
            AudioPlayerModule(),
            NavigationViewModule(),
            UserModule(),
        ) + componentsModule
    }
}
