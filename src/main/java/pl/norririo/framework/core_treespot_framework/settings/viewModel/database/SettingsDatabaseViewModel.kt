/*
 * Keeps the state of a database settings screen and decides what tapping the update button does.
 * The base logic view model emits a stream of Lce results in viewResult, and mapResultToViewState
 * folds each one into SettingsViewState. The init block subscribes to the same stream to swap the
 * click handler, so every result updates both the state and the button's behaviour. Synchronize
 * effects carrying all service tasks go out through an EventFlow that is exposed as viewEvent.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.translationsLibrary.R
import pl.norririo.traseo.core.architecture.EventFlow

class SettingsDatabaseViewModel(
    taskServiceObserver: TaskServiceObserver,
    updateTimeNetworking: UpdateTimeNetworking,
    databaseUpdateTime: DatabaseUpdateTime,
    private val serviceTaskProvider: ServiceTaskProvider
) : SettingsDatabaseLogicViewModel<SettingsViewState>(
    initialState = SettingsViewState(),
    taskServiceObserver = taskServiceObserver,
    updateTimeNetworking = updateTimeNetworking,
    databaseUpdateTime = databaseUpdateTime
) {
    /**
     * Holds the current click action; null means a tap does nothing. Only mapResultToClickLambda
     * replaces it, once for each result.
     */
    private var onUpdateDatabaseClicked: (() -> Unit)? = null

    private val mutableViewEvent = EventFlow<SettingsDatabaseViewEffect>()

    val viewEvent: Flow<SettingsDatabaseViewEffect> = mutableViewEvent.asFlow()

    fun onUpdateDatabaseClicked() {
        onUpdateDatabaseClicked?.invoke()
    }

    /**
     * Emits a Synchronize effect with every task from getAllServiceTasks, without checking whether
     * the database is out of date.
     */
    override suspend fun onLoad() {
        mutableViewEvent.emitEvent(SettingsDatabaseViewEffect.Synchronize(serviceTaskProvider.getAllServiceTasks()))
    }

    /**
     * Loading and DbUpToDate clear the handler. DbOutOfDate and Error install one that emits
     * Synchronize, so after a failure the button still works as a retry.
     */
    private fun mapResultToClickLambda(result: Lce<SettingsDatabaseResult>) = when (result) {
        is Lce.Loading -> {
            onUpdateDatabaseClicked = null
        }

        is Lce.Content -> {
            when (result.content) {
                SettingsDatabaseResult.DbUpToDate -> onUpdateDatabaseClicked = null
                SettingsDatabaseResult.DbOutOfDate -> onUpdateDatabaseClicked = {
                    viewModelScope.launch {
                        mutableViewEvent.emitEvent(
                            SettingsDatabaseViewEffect.Synchronize(
                                serviceTaskProvider.getAllServiceTasks()
                            )
                        )
                    }
                }
            }
        }

        is Lce.Error -> {
            onUpdateDatabaseClicked = {
                viewModelScope.launch {
                    mutableViewEvent.emitEvent(
                        SettingsDatabaseViewEffect.Synchronize(
                            serviceTaskProvider.getAllServiceTasks()
                        )
                    )
                }
            }
        }
    }

    override fun mapResultToViewState(
        state: SettingsViewState,
        result: Lce<SettingsDatabaseResult>
    ): SettingsViewState = when (result) {
        is Lce.Loading -> {
            // A loading state equal to serviceLoading shows the SERVICE indicator, and any other
            // value shows API.
            when (result.loadingState) {
                serviceLoading -> {
                    state.copy(loadingType = LoadingType.SERVICE)
                }

                else -> {
                    state.copy(loadingType = LoadingType.API)
                }
            }
        }

        is Lce.Content -> {
            when (result.content) {
                // Both content cases clear the loading indicator and the error. Only
                // isDatabaseUpToDate differs between them.
                SettingsDatabaseResult.DbUpToDate -> state.copy(
                    isDatabaseUpToDate = true,
                    loadingType = LoadingType.NONE,
                    showError = false
                )

                SettingsDatabaseResult.DbOutOfDate -> state.copy(
                    isDatabaseUpToDate = false,
                    loadingType = LoadingType.NONE,
                    showError = false
                )
            }
        }

        is Lce.Error -> {
            // Every error marks the database as out of date. The noInternetConnection flag chooses
            // which translated message stringProvider resolves while the state is mapped.
            if (result.failure.noInternetConnection) {
                state.copy(
                    isDatabaseUpToDate = false,
                    loadingType = LoadingType.NONE,
                    showError = true,
                    errorMessage = TreespotApplication.stringProvider(R.string.no_internet_connection)
                )
            } else {
                state.copy(
                    isDatabaseUpToDate = false,
                    loadingType = LoadingType.NONE,
                    showError = true,
                    errorMessage = TreespotApplication.stringProvider(R.string.error_occurred)
                )
            }
        }
    }

    /**
     * This subscription runs alongside the base class's state reduction and collects in
     * viewModelScope for the view model's lifetime.
     */
    init {
        viewResult.onEach {
            mapResultToClickLambda(it)
        }.launchIn(viewModelScope)
    }
}
