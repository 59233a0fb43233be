/*
 * Tracks whether the local databases are current and exposes the result as view state. `load`
 * watches the task service and starts one update-time check once no database task is running, with
 * a fresh check after each new database task. Each outcome is sent as an `Lce` on `viewResult`,
 * and a collector started in `init` folds it into `viewState` through the subclass's
 * `mapResultToViewState`. Subclasses supply the state type, the mapping and the extra work in
 * `onLoad`.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.database.UpdateTimeChecker
import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.lce.LoadingState

@Suppress("LeakingThis")
abstract class SettingsDatabaseLogicViewModel<T>(
    initialState: T,
    private val taskServiceObserver: TaskServiceObserver,
    private val updateTimeNetworking: UpdateTimeNetworking,
    private val databaseUpdateTime: DatabaseUpdateTime,
) : ViewModel() {

    /**
     * The two loading tags tell the mapper whether the view waits on the task service or on the
     * network check.
     */
    companion object {
        val serviceLoading = LoadingState(1)
        val apiLoading = LoadingState(2)
    }

    // Set once the update time has been checked; reset while a database task is running.
    private var databaseChecked = false

    /**
     * Has no replay, so results emitted while nothing collects are dropped; the `init` collector
     * is the only one shown.
     */
    protected val viewResult = MutableSharedFlow<Lce<SettingsDatabaseResult>>()

    private val mutableViewState: MutableStateFlow<T> = MutableStateFlow(initialState)
    val viewState: StateFlow<T> = mutableViewState

    /**
     * Each result is mapped against the current `viewState.value`, so the mapper receives the
     * previous state and returns the new one.
     */
    init {
        viewResult
            .onEach { mutableViewState.emit(mapResultToViewState(viewState.value, it)) }
            .launchIn(viewModelScope)
    }

    abstract fun mapResultToViewState(state: T, result: Lce<out SettingsDatabaseResult>): T

    open fun load(): Job = viewModelScope.launch {
        viewResult.emit(Lce.Loading(serviceLoading))
        taskServiceObserver.observeService {
            when (it) {
                is TaskServiceState.WORKING -> {
                    if (!it.checkIfServiceHasDatabaseTask()) {
                        // The flag limits this to one check per idle period, even if the service
                        // reports WORKING again.
                        if (!databaseChecked) {
                            checkUpdateTime()
                            databaseChecked = true
                        }
                    } else {
                        // Emitting suspends, so it runs in a child coroutine of `load`'s job.
                        launch {
                            // Clearing the flag here means the next IDLE or non-database WORKING
                            // state starts a new check after the task ends.
                            if (databaseChecked) {
                                databaseChecked = false
                                viewResult.emit(Lce.Loading(serviceLoading))
                            }
                        }
                    }
                }
                TaskServiceState.IDLE -> {
                    if (!databaseChecked) {
                        checkUpdateTime()
                        databaseChecked = true
                    }
                }
                is TaskServiceState.ERROR -> {
                    launch {
                        viewResult.emit(Lce.Error(it.requestFailure))
                    }
                }
                else -> {}
            }
        }
        // Runs only after `observeService` returns.
        onLoad()
    }

    fun checkUpdateTime(): Job = viewModelScope.launch {
        viewResult.emit(Lce.Loading(apiLoading))
        when (val response = updateTimeNetworking.getUpdateTime()) {
            is UpdateTimeResponse.Success -> {
                // The server's update times are compared against the locally stored
                // `databaseUpdateTime`.
                val upToDate =
                    UpdateTimeChecker().checkIfDatabasesAreUpToDate(response.updateTimeModel, databaseUpdateTime)
                if (upToDate) {
                    viewResult.emit(Lce.Content(SettingsDatabaseResult.DbUpToDate))
                } else {
                    viewResult.emit(Lce.Content(SettingsDatabaseResult.DbOutOfDate))
                }
            }
            is UpdateTimeResponse.ServerError -> {
                // A server error carries no failure of its own, so an `IllegalStateException` is
                // wrapped to fill the error state.
                viewResult.emit(Lce.Error(RequestFailure(IllegalStateException())))
            }
            is UpdateTimeResponse.Failure -> {
                viewResult.emit(Lce.Error(response.requestFailure))
            }
            else -> {}
        }
    }

    abstract suspend fun onLoad()
}
