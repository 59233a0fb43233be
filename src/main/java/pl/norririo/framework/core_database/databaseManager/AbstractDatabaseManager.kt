/*
 * Owns the SQLite database for the currently selected group and keeps it in step with a remote
 * API. initialize() stores the application and the configuration list, and picks the configuration
 * whose group id matches the remembered group. currentDatabase is built lazily from that
 * configuration. updateFromApi() fetches the remote update time and asks the subclass, through
 * compareTime, whether a refresh is needed; if so it downloads and saves the data, records the
 * time and marks the state complete. Progress goes to the task callback, and lifecycle events are
 * emitted on coroutineScope into one event flow that the observe flows filter.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core.extensions.executeAsResponseModel
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.updater.TreespotDatabaseUpdater
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.core_database.updater.save.Saver
import pl.norririo.library.state.ResponseModel
import pl.norririo.traseo.core.architecture.EventFlow
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Właściciel bazy danych SQLite (oraz jej [configurations])
 * Udostępnia obecnie używaną wersję bazy danych [currentDatabase]
 */
abstract class AbstractDatabaseManager(
    protected val coroutineScope: CoroutineScope,
    private val databaseStructureChecker: DatabaseStructureChecker
) : ModulesInitializator<DatabaseManagerInitializator> {

    /** Pobiera czas ostatniej aktualizacji danych z api */
    abstract fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel>

    /** Pobiera dane do bazy danych */
    @Throws(IOException::class)
    abstract fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>>

    /** lastModifiedTime z pominięciem flagi isDatabaseDataSaved */
    abstract fun saveUpdateTime(timeModel: UpdateTimeModel)

    /**
     * Sprawdza czy potrzebnia jest aktualior bazy danych (treespotTable musi posiadać takie samo lastModifiedTime co [pl.norririo.traseo.fragment_treespots.treespot.Treespot]).
     * Jeżeli jest potrzebna to zwraca true
     *
     * Jeżeli zwraca false to nie podejmuje prób updatu
     */
    abstract fun compareTime(timeModel: UpdateTimeModel): Boolean

    abstract fun notifyDatabaseUpdated()

    /**
     * Built on first access from foundDatabase, so initialize must run first; the file name gets
     * "1" before its extension, e.g. "trees.db" becomes "trees1.db".
     */
    val currentDatabase: ControlledDatabase by lazy {
        foundDatabase.run {
            createDatabase(copy(dataBaseName = addSufixToName(dataBaseName, "1")), databaseStructureChecker)
        }
    }
    lateinit var application: Application

    lateinit var configurations: List<DatabaseConfiguration>
    private lateinit var foundDatabase: DatabaseConfiguration

    val memory: DatabaseManagerMemory by lazy { DatabaseManagerMemory(application) }

    /**
     * Indexes the list by currentGroupId - 1, so group ids are expected to start at 1 and follow
     * list order; the value is fixed on first read.
     */
    val baseUrl: String by lazy { configurations[memory.currentGroupId - 1].apiBaseAddress }

    val lastUpdateTime: Long
        get() = memory.lastModifiedTime

    var wasUpdated = false

    /**
     * memory is created lazily from application, so application must be assigned before the group
     * lookup; with no matching groupdId this throws a RuntimeException.
     */
    override fun initialize(initializator: DatabaseManagerInitializator): AbstractDatabaseManager = this.apply {
        application = initializator.app
        configurations = initializator.databaseConfigurations
        foundDatabase = configurations.firstOrNull { it.groupdId == memory.currentGroupId }
            ?: throw RuntimeException("Inconsistent in database configurations (check DatabaseConfiguration list from TreespotApplication)")
    }

    private val mutableDatabaseEvent = EventFlow<DatabaseEvent>()
    val databaseEvent: Flow<DatabaseEvent> = mutableDatabaseEvent.asFlow()

    /** true gdy aktualizacja trwa, false gdy się zakończyła */
    val observeDatabaseUpdate: Flow<Boolean> = databaseEvent.run {
        // Every other event type is dropped, so this emits only on update start and finish.
        filter { it is DatabaseEvent.UpdateStarted || it is DatabaseEvent.UpdateFinished }
            .map { it is DatabaseEvent.UpdateStarted }
    }

    /** Emituje po zakończeniu aktualizacji lub gdy aktualizacja nie była potrzebna */
    val observeDatabaseReady: Flow<Boolean> = databaseEvent.run {
        // Both kinds of event map to true, so this flow never emits false.
        filter { it is DatabaseEvent.UpdateFinished || it is DatabaseEvent.UpdateNotNeeded }
            .map { true }
    }

    /**
     * Reading the name forces currentDatabase to be built, and the DatabasePopulated event is
     * emitted asynchronously, possibly after this returns.
     */
    fun createDatabase() {
        val event = DatabaseEvent.DatabasePopulated(currentDatabase.databaseConfiguration.dataBaseName)
        coroutineScope.launch {
            mutableDatabaseEvent.emitEvent(event)
        }
    }

    /**
     * @param retrofit api
     * @return true jak potrzebna była aktualizacja. False jeżeli update nie jest potrzebny
     */
    fun updateFromApi(taskReceiver: (TaskState) -> Unit, retrofit: Retrofit): Boolean {
        // Emitted in a separate coroutine, so the remaining steps do not wait for it.
        coroutineScope.launch {
            mutableDatabaseEvent.emitEvent(DatabaseEvent.UpdateStarted)
        }
        taskReceiver(TreespotDatabaseUpdater.updateCheckTask)
        val saver = Saver(currentDatabase)
        // InProgress returns false without emitting any finishing event, and Failure rethrows the
        // API error to the caller.
        return fetchUpdateTime(retrofit).executeAsResponseModel().run {
            when (this) {
                is ResponseModel.InProgress -> false
                is ResponseModel.Success -> updateDatabase(taskReceiver, data, saver, retrofit)
                is ResponseModel.Failure -> throw error
            }
        }
    }

    @Throws(Throwable::class)
    private fun updateDatabase(taskReceiver: (TaskState) -> Unit, data: UpdateTimeModel, saver: Saver, retrofit: Retrofit): Boolean =
        when (val code = compareTime(data)) {
            true -> {
                taskReceiver(TreespotDatabaseUpdater.downloadTask)
                val result = fetchData(retrofit)
                when (result) {
                    is ResponseModel.InProgress -> Unit
                    is ResponseModel.Success -> {
                        // Order: save the data, then the update time, the completed flags, the
                        // subclass notification and the UpdateFinished event. If saving throws,
                        // none of the later steps run, so the time is not recorded.
                        saver.saveData(result.data, enableWrite = true, taskReceiver)
                        saveUpdateTime(data)
                        setCompletedState()
                        notifyDatabaseUpdated()
                        coroutineScope.launch {
                            mutableDatabaseEvent.emitEvent(DatabaseEvent.UpdateFinished(data))
                        }
                    }

                    is ResponseModel.Failure -> throw result.error
                }
                code
            }

            false -> {
                taskReceiver(TreespotDatabaseUpdater.updateNotNeededTask)
                coroutineScope.launch {
                    mutableDatabaseEvent.emitEvent(DatabaseEvent.UpdateNotNeeded(data))
                }
                code
            }
        }

    /**
     * Marks both data and structure as saved under the current database name, sets the success
     * state and raises wasUpdated.
     */
    private fun setCompletedState() {
        memory.setDatabaseDataSaved(currentDatabase.databaseConfiguration.dataBaseName, true)
        memory.setDatabaseStructureSaved(currentDatabase.databaseConfiguration.dataBaseName, true)
        currentDatabase.setDatabaseState(TreespotDatabaseUpdater.successState)
        wasUpdated = true
    }

    /**
     * Only the stored id changes; currentDatabase, foundDatabase and baseUrl keep the values they
     * already hold.
     */
    fun switchDatabaseGroup(groupId: Int) {
        memory.currentGroupId = groupId
    }

    /**
     * replace removes every ".db" in the name before the suffix and ".db" are appended, e.g.
     * "a.db" with "1" gives "a1.db", and "a" also gives "a1.db".
     */
    private fun addSufixToName(dataBaseName: String, suffix: String): String =
        (if (dataBaseName.endsWith(".db")) dataBaseName.replace(".db", "") else dataBaseName).plus("$suffix.db")

    private fun createDatabase(foundConfiguration: DatabaseConfiguration, databaseStructureChecker: DatabaseStructureChecker): ControlledDatabase =
        ControlledDatabase(
            databaseConfiguration = foundConfiguration,
            databaseManager = this,
            databaseStructureChecker = databaseStructureChecker,
            application = application
        )
}
