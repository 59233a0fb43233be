/*
 * Turns each Lce of OfflineDataResult into screen state and a click action, and switches
 * synchronization of one offline data type on or off. Switching on stores the preference, fetches
 * the service tasks, sends a Synchronize effect and then pushes Loading into viewResult. Switching
 * off stores false and reloads the data. Clearing multimedia deletes the provider's directory tree
 * on the IO dispatcher before switching synchronization off. Subclasses supply
 * mapResultToClickLambda, which runs for every result collected in viewModelScope.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.translationsLibrary.R

abstract class OfflineDataViewModel(
    offlineDataType: OfflineDataType,
    offlineDataProvider: OfflineDataProvider,
    private val synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver,
) : OfflineDataLogicViewModel<OfflineModuleViewState>(
    OfflineModuleViewState(),
    offlineDataType,
    offlineDataProvider,
    synchronizationPreferences,
    serviceTaskProvider,
    taskServiceObserver,
) {
    var isPanelExpanded = false

    /**
     * Collects viewResult for the view model's lifetime, so every later result, including the
     * Loading pushed by synchronizeDataType, reaches mapResultToClickLambda.
     */
    init {
        viewResult
            .onEach { lce ->
                mapResultToClickLambda(lce)
            }
            .launchIn(viewModelScope)
    }

    abstract fun mapResultToClickLambda(result: Lce<OfflineDataResult>)

    /**
     * Runs in viewModelScope and returns its Job; the effect carrying the tasks goes out before
     * Loading is emitted into viewResult.
     */
    fun synchronizeDataType(offlineDataType: OfflineDataType) = viewModelScope.launch {
        synchronizationPreferences.putSynchronizeValue(offlineDataType, true)
        val tasks =
            serviceTaskProvider.getSynchronizedServiceTasks(offlineDataType)
        mutableViewEvent.emitEvent(OfflineDataViewEffect.Synchronize(tasks))
        viewResult.emit(Lce.Loading())
    }

    /**
     * Runs on the caller's thread, which is the IO dispatcher when clearMultimedia calls it.
     */
    fun turnOffSynchronization(offlineDataType: OfflineDataType) {
        synchronizationPreferences.putSynchronizeValue(offlineDataType, false)
        loadOfflineData()
    }

    protected fun clearMultimedia(
        fileProvider: FileProvider,
        offlineDataType: OfflineDataType,
    ) {
        // Synchronization is turned off only after the whole directory tree has been walked and
        // deleted.
        launch(DispatcherProvider.IO) {
            val directory = File(fileProvider.path)
            deleteDirectoryRecursion(directory)
            turnOffSynchronization(offlineDataType)
        }
    }

    /**
     * Depth-first, so children go before their parent, because File.delete removes a directory
     * only when it is empty; if listFiles returns null, the children are skipped.
     */
    private fun deleteDirectoryRecursion(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { child -> deleteDirectoryRecursion(child) }
        }
        file.delete()
    }

    /**
     * Both content kinds copy the same size and counts and clear loading and error; they differ
     * only in isSynchronized. Loading keeps the previous numbers visible, while Error also sets a
     * translated error message.
     */
    override fun mapResultToViewState(
        lastState: OfflineModuleViewState,
        result: Lce<OfflineDataResult>,
    ): OfflineModuleViewState = when (result) {
        is Lce.Loading -> lastState.copy(
            isLoading = true,
            showError = false,
        )

        is Lce.Content -> when (result.content) {
            is OfflineDataResult.Synchronized -> lastState.copy(
                isSynchronized = true,
                sizeMB = result.content.sizeMB,
                cachedFiles = result.content.cachedFiles,
                totalFiles = result.content.totalFiles,
                isLoading = false,
                showError = false,
            )

            is OfflineDataResult.NotSynchronized -> lastState.copy(
                isSynchronized = false,
                sizeMB = result.content.sizeMB,
                cachedFiles = result.content.cachedFiles,
                totalFiles = result.content.totalFiles,
                isLoading = false,
                showError = false,
            )
        }

        is Lce.Error -> lastState.copy(
            isLoading = false,
            showError = true,
            errorMessage = TreespotApplication.stringProvider.invoke(R.string.error_occurred),
        )
    }
}
