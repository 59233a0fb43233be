/*
 * Base view model that loads size figures for one kind of offline data and turns them into a view
 * state defined by a subclass. loadOfflineData emits Loading, then Content or Error, onto
 * viewResult. The collector started in init folds each result into viewState through
 * mapResultToViewState, with the current state as input. doStart clears dataLoaded and registers
 * with the task service observer on the IO dispatcher. hasOfflineDataTasks checks a working
 * service's tasks against the provider's task list for this type.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.traseo.core.architecture.EventFlow

abstract class OfflineDataLogicViewModel<T>(
    initialState: T,
    private val offlineDataType: OfflineDataType,
    private val offlineDataProvider: OfflineDataProvider,
    private val synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: ServiceTaskProvider,
    private val taskServiceObserver: TaskServiceObserver,
) : CoroutineViewModel() {

    /**
     * Reset to false on every doStart before the service is observed; it is internal, so code in
     * the same module can read and set it.
     */
    internal var dataLoaded = false

    /**
     * With no replay or buffer, emit suspends until the init collector has taken each value, so
     * Loading and the final result reach the state in that order.
     */
    internal val viewResult: MutableSharedFlow<Lce<OfflineDataResult>> = MutableSharedFlow()

    private val mutableViewState = MutableStateFlow(initialState)
    val viewState: StateFlow<T> = mutableViewState

    val mutableViewEvent = EventFlow<OfflineDataViewEffect>()
    val viewEvent: Flow<OfflineDataViewEffect> = mutableViewEvent.asFlow()

    init {
        viewResult
            .onEach {
                // Reads viewState.value when each result arrives, so every Lce is applied on top
                // of whatever the previous mapping produced.
                mutableViewState.emit(mapResultToViewState(viewState.value, it))
            }
            .launchIn(viewModelScope)
    }

    override fun doStart() {
        launch(DispatcherProvider.IO) {
            dataLoaded = false
            taskServiceObserver.observeService(OfflineDataLogicViewModelDoStartClosure1x1(this, this@OfflineDataLogicViewModel))
        }
    }

    fun loadOfflineData() {
        launch(DispatcherProvider.IO) {
            viewResult.emit(Lce.Loading())
            val result = try {
                // Both branches read the same three figures, and only the result subtype differs:
                // the size in MB becomes a Float and the two file counts become Ints.
                if (synchronizationPreferences.isSynchronized(offlineDataProvider.offlineDataType)) {
                    Lce.Content(
                        OfflineDataResult.Synchronized(
                            offlineDataProvider.loadSizeInMB().toFloat(),
                            offlineDataProvider.loadCachedFilesSize().toInt(),
                            offlineDataProvider.loadTotalFilesSize().toInt(),
                        )
                    )
                } else {
                    Lce.Content(
                        OfflineDataResult.NotSynchronized(
                            offlineDataProvider.loadSizeInMB().toFloat(),
                            offlineDataProvider.loadCachedFilesSize().toInt(),
                            offlineDataProvider.loadTotalFilesSize().toInt(),
                        )
                    )
                }
            } catch (throwable: Throwable) {
                // Any throwable from the preferences or the provider becomes an Error, so a final
                // value always follows Loading.
                Lce.Error(RequestFailure(throwable))
            }
            viewResult.emit(result)
        }
    }

    abstract fun mapResultToViewState(resultState: T, result: Lce<OfflineDataResult>): T

    // True when any running task belongs to this view model's offline data type.
    internal fun hasOfflineDataTasks(serviceState: TaskServiceState.WORKING): Boolean {
        // Returns at the first match. The provider's list is fetched and mapped again for each
        // task, so with no running tasks the provider is never called. For example, with running
        // keys A and B and a listed key B, it returns true on the second iteration.
        serviceState.tasks.forEach { task ->
            if (getServiceTasks().map { it.first.key }.contains(task.key)) {
                return true
            }
        }
        return false
    }

    /**
     * Pairs from the provider are compared by the key of their first element.
     */
    private fun getServiceTasks() = serviceTaskProvider.getServiceTasksForType(offlineDataType)
}
