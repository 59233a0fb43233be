/*
 * Plugs the quest feature into the application. When androidx.startup calls create, it registers
 * itself and keeps the context. It also supplies its Koin modules, configures and creates the
 * quest database, and contributes service and background tasks. create must run before
 * initStartTasks, which reads the stored context. Once global listeners are initialized, each
 * sign-in emitted by the user account session triggers a quest state download.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.questUserAccount.UserAccountModule
import pl.norririo.framework.questUserAccount.sendGame.SendQuestsTask
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.interferer.QuestPlayInterferer
import pl.norririo.framework.treespot_quest_framework.backgroundTasks.QuestTaskProvider
import pl.norririo.framework.treespot_quest_framework.initializator.QuestApplication
import pl.norririo.framework.treespot_quest_framework.initializator.QuestInitializator
import pl.norririo.framework.treespot_quest_framework.resourcesReader.QuestAssetsReader
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureQuest.questState.QuestStateDownloadService
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.questRepository.QuestRepositoryModule

class QuestComponent : ApplicationComponent, KoinComponent, Initializer<Unit> {

    /**
     * Set only in create; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context


    /**
     * Built on first access, so the three module instances are created once per component.
     */
    override val modules: List<Module> by lazy {
        listOf(
            QuestModule(),
            QuestRepositoryModule(),
            UserAccountModule()
        )
    }

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
        appContext = context
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        return QuestServiceTaskProvider(synchronizationPreferences = preferences)
    }

    override suspend fun onDatabaseCreation() {
        QuestDatabaseManager.createDatabase()
    }


    /**
     * The url passed in becomes the database API base address. The database name, version 5,
     * structure and data asset files and preferences name are fixed here, and QuestPlayInterferer
     * is the only interferer.
     */
    override fun onDatabaseManagerCreation(application: Application, url: String) {
        QuestApplication.initialize(
            QuestInitializator(
                context = application,
                configurations = listOf(
                    DatabaseConfiguration(
                        dataBaseVersion = 5,
                        dataBaseName = "quest_treespot.db",
                        databaseStructureFile = "quest_structure.json",
                        databaseDataFile = "quest_database.json",
                        apiBaseAddress = url,
                        databaseInterferers = mutableListOf(QuestPlayInterferer),
                        preferencesName = "quest_database_manager_preferences",
                    )
                )
            )
        )
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {
        // Asset resources are loaded only when this is not the first run.
        if (!wasFirstTimeRun) {
            QuestAssetsReader.load(appContext, File("quest_resources"))
        }
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        val provider = QuestTaskProvider()
        // The result is the provider's fixed tasks, followed by whatever
        // getDownloadMediaForSingleQuest yields for the extras, and then a SendQuestsTask built
        // from the same extras.
        return provider.tasks + provider.getDownloadMediaForSingleQuest(extras) + SendQuestsTask(extras)
    }

    /**
     * An empty list means androidx.startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf()
    }

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        super.initializeGlobalListeners(scope)
        // Refresh quest state whenever a user signs in
        scope.launch {
            // collect suspends for as long as the scope lives, and each OnSignedIn waits for its
            // download to finish before the next session event is handled; other session states
            // are ignored.
            get<UserAccount<TreespotUserData>>().observeUserSession.collect {
                if (it is UserSession.OnSignedIn) {
                    downloadPoints()
                }
            }
        }
    }

    /**
     * Resolves the service from Koin on each call rather than caching it.
     */
    private suspend fun downloadPoints() {
        get<QuestStateDownloadService>().execute()
    }
}
