package pl.norririo.framework.core_treespot_framework.configuration

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.module.Module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.framework.core_treespot_framework.networking.NetworkingModule
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.core_treespot_framework.settings.BaseSettingsModule
import pl.norririo.framework.core_treespot_framework.util.ApplicationCache
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Main configuration class for the Treespot application
 * (all the main components would be initialized here (imageManager, database, networking, etc))
 *
 * @param apiUrl - base used by every call to the data source (endpoint)
 *
 */
@Suppress("LeakingThis", "CAST_NEVER_SUCCEEDS")
abstract class TreespotApplication(
    apiUrl: String,
    private val mediaUrl: String = apiUrl,
    appDefaultLanguage: String = "pl"
) : Application() {

    init {
        baseUrl = apiUrl
        defaultLanguage = appDefaultLanguage
    }

    override fun onCreate() {
        super.onCreate()
        Core.appContext = applicationContext
        // init koin
        val modules = listOf(NetworkingModule(), BaseSettingsModule()) + initKoin()
        try {
            // we call it to inject all the necessary dependencies into the application class which extends the AndroidContext
            startKoin { androidContext(this@TreespotApplication); modules(modules) }
        } catch (e: KoinAppAlreadyStartedException) {
            // koin is already running, so only the modules are added
            loadKoinModules(modules)
        }

        RxAndroidPlugins.setInitMainThreadSchedulerHandler {
            AndroidSchedulers.from(Looper.getMainLooper(), true)
        }

        application = this

        settings = appSettings
        controlledRouter = getCurrentControlledRouter()

        prepareApplication()
        // start the router listeners when the router is on
        if (settings.routerSettings.routerType.isOn) {
            controlledRouter.initListeners()
            MapsInitializer.initialize(this)
        }

        // configure room database
        val databaseInitializator = DatabaseInitializator(application, settings.databaseSettings)
        DatabaseApplication.initialize(databaseInitializator)

        // fall back to the placeholder when no error drawable is set
        val errorDrawable =
            if (appSettings.errorDrawable != -1) appSettings.errorDrawable else appSettings.placeHolderDrawable
        imageManager = prepareImageManager(appSettings.placeHolderDrawable, errorDrawable)
        // clear the application cache on start
        val cacheManager = ApplicationCache()
        cacheManager.clear()

        initializeDatabaseMangers()

        appRecreationJob = GlobalScope.launch {
            withContext(Dispatchers.IO) {
                createDatabases()
            }
        }

        fileSettings = appFileSettings
        UrlProvider.baseUrl = mediaUrl
        // once Koin and the statics above are set
        GlobalScope.launch {
            loadOnStart((this@TreespotApplication))
        }
    }

    private fun prepareImageManager(placeHolderDrawable: Int, errorDrawable: Int): ImageManager {
        return ImageManager(placeHolderDrawable, errorDrawable)
    }

    protected abstract val appFileSettings: FileSettings

    protected abstract val appSettings: AbstractApplicationSettings

    abstract fun getCurrentControlledRouter(): ControlledRouter

    abstract fun initKoin(): List<Module>

    /**
     * Overriden by client application
     */
    open fun prepareApplication() {}

    /**
     * Overriden by client application when some async data loading is needed
     */
    open suspend fun loadOnStart(context: Context) {}

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var application: Application
        @JvmStatic
        lateinit var imageManager: ImageManager
        @JvmStatic
        lateinit var controlledRouter: ControlledRouter
        @JvmStatic
        lateinit var settings: AbstractApplicationSettings
        @JvmStatic
        lateinit var fileSettings: FileSettings
        @JvmStatic
        lateinit var baseUrl: String
        var stringProvider: (Int) -> String = { application.getString(it) }
        @JvmStatic
        lateinit var defaultLanguage: String

        val isGoogleApiAvailable: Boolean
            get() = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS

        fun getString(id: Int): String {
            return application.getString(id)
        }

        fun getColor(id: Int): Int {
            return application.loadColor(id)
        }

        private var appRecreationJob: Job? = null

        suspend fun waitUntilAppReady() {
            appRecreationJob?.join()
        }
    }

    /**
     * Override this if your application needs custom database managers
     */
    open fun initializeDatabaseMangers() {}

    /**
     * Override this if you need databases created on start; it runs on the IO dispatcher
     */
    open suspend fun createDatabases() {}
}
