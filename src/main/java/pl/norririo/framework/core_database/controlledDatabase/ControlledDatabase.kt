/*
 * Wraps a database helper so that work runs only once its data is ready. At construction it builds
 * or checks the structure from assets, publishes the resulting state, then runs the asset updater
 * and saves its update time when it succeeds. Every state change goes through setDatabaseState,
 * which pushes to a BehaviorSubject (late subscribers get the latest state) and, on a data-ready
 * state, drains the queued callbacks. useDatabase and getDatabaseHelper queue work until then,
 * queryDatabase waits reactively, and useWritableDatabase runs at once on a worker thread.
 */
package pl.norririo.framework.core_database.controlledDatabase

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.databaseAssetsUpdater.DatabaseAssetsUpdater
import pl.norririo.framework.core_database.databaseAssetsUpdater.UpdateResponse
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.databaseCreator.SimpleDatabaseCreator
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.exception.QueryOnMainThreadException
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.updater.state.DatabaseState

class ControlledDatabase(
    val databaseConfiguration: DatabaseConfiguration,
    val databaseManager: AbstractDatabaseManager,
    databaseStructureChecker: DatabaseStructureChecker,
    application: Application
) {

    val treespotDatabaseHelper = TreespotDatabaseHelper(
        ctx = application.applicationContext,
        configuration = databaseConfiguration
    )

    private val databaseRunnables = mutableListOf<(database: TreespotDatabaseHelper) -> Unit>()

    var currentState = DatabaseState()
        private set

    private val currentStateSubject: Subject<DatabaseState> = BehaviorSubject.create()

    val currentStateEmitter: Observable<DatabaseState> = currentStateSubject

    // Runs after the state fields above are initialized, since setDatabaseState uses them
    init {
        val simpleDatabaseCreator = SimpleDatabaseCreator(
            databaseConfiguration = databaseConfiguration,
            treespotDatabaseHelper = treespotDatabaseHelper,
            databaseStructureChecker = databaseStructureChecker,
            application = application
        )
        val databaseState = simpleDatabaseCreator.updateStructureFromAssets()
        println("Creating database ${databaseConfiguration.dataBaseName} and result is $databaseState")
        setDatabaseState(databaseState)
        // The updater receives this instance only after the first state from the structure check
        // has been published.
        val updaterState = DatabaseAssetsUpdater(this, application).update()
        // NotNeeded and Error change nothing here; only a Success carrying a non-null time model
        // saves an update time.
        when (updaterState) {
            UpdateResponse.NotNeeded -> {
            }
            is UpdateResponse.Error -> {
            }
            is UpdateResponse.Success -> {
                val timeModel = updaterState.timeModel
                if (timeModel != null) {
                    println("Success! Updating time model $timeModel")
                    databaseManager.saveUpdateTime(timeModel)
                }
            }
        }
        println("Updating database ${databaseConfiguration.dataBaseName} and result is $updaterState")
    }


    /**
     * take(1) emits the first structure-ready state and then completes, and it emits at once if
     * the current state is already ready.
     */
    val structureReady: Observable<DatabaseState>
        get() = currentStateEmitter.filter { it.structureReady }.take(1)

    /**
     * Without take, every later data-ready state is emitted again.
     */
    val dataReady: Observable<DatabaseState>
        get() = currentStateEmitter.filter { it.dataReady }

    /**
     * currentState is assigned before the queue is drained. A caller that rechecks under the lock
     * afterwards therefore sees ready and runs directly, instead of adding to a list that has
     * already been cleared. Each data-ready state drains the queue, which does nothing when the
     * queue is empty.
     */
    fun setDatabaseState(state: DatabaseState) {
        currentState = state
        currentStateSubject.onNext(state)
        if (state.dataReady) {
            onDatabaseReady(treespotDatabaseHelper)
        }
    }

    /**
     * The main-thread check applies only to the direct path. A queued executor runs later on
     * whatever thread calls setDatabaseState.
     */
    fun useDatabase(executor: (database: TreespotDatabaseHelper) -> Unit) {
        if (currentState.dataReady) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw QueryOnMainThreadException("Executing query on Main thread is illegal!")
            }
            executor.invoke(treespotDatabaseHelper)
        } else {
            // The readiness check is repeated under the lock. If data became ready after the outer
            // check, && skips the add, queued is false, and the recursive call takes the ready
            // branch.
            val queued = synchronized(databaseRunnables) {
                !currentState.dataReady && databaseRunnables.add(executor)
            }
            if (!queued) useDatabase(executor)
        }
    }

    /**
     * Suspends on the IO dispatcher. It resumes with the helper either immediately or from the
     * drain in onDatabaseReady.
     */
    suspend fun getDatabaseHelper(): TreespotDatabaseHelper = withContext(DispatcherProvider.IO) {
        suspendCoroutine { continuation ->
            if (currentState.dataReady) {
                continuation.resume(treespotDatabaseHelper)
            } else {
                val queued = synchronized(databaseRunnables) {
                    !currentState.dataReady && databaseRunnables.add {
                        continuation.resume(it)
                    }
                }
                if (!queued) continuation.resume(treespotDatabaseHelper)
            }
        }
    }

    /**
     * Does not wait for dataReady. Write-ahead logging, when requested, is enabled only for the
     * duration of the executor.
     */
    fun useWritableDatabase(
        enableWriteAheadLoggin: Boolean = false,
        executor: SQLiteDatabase.() -> Unit
    ) {
        treespotDatabaseHelper.checkIfOnWorkerThread()
        val writableDatabase = treespotDatabaseHelper.writableDatabase
        if (enableWriteAheadLoggin) {
            writableDatabase.enableWriteAheadLogging()
        }
        executor.invoke(writableDatabase)
        if (enableWriteAheadLoggin) {
            writableDatabase.disableWriteAheadLogging()
        }
    }

    /**
     * firstOrError takes the first data-ready state, which is immediate if data is already ready.
     * The executor then runs on the io scheduler.
     */
    fun queryDatabase(executor: (database: TreespotDatabaseHelper) -> Cursor): Single<Cursor> {
        return dataReady.map {
            executor.invoke(treespotDatabaseHelper)
        }.firstOrError().subscribeOn(Schedulers.io())
    }

    /**
     * Copies and clears the list under the lock, then invokes the callbacks outside it so a slow
     * callback does not hold the lock.
     */
    private fun onDatabaseReady(database: TreespotDatabaseHelper) {
        val runnables = synchronized(databaseRunnables) {
            databaseRunnables.toList().also { databaseRunnables.clear() }
        }
        runnables.forEach { it.invoke(database) }
    }

}
