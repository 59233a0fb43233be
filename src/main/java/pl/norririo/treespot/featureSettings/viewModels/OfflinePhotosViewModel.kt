/*
 * Keeps the synchronize and delete actions in step with the latest offline photo state. Each new
 * result either clears both actions or rebuilds them from the content, and the public click
 * handlers only run whichever action is currently stored. Deleting clears the image disk cache on
 * the I/O dispatcher and then turns photo synchronization off.
 */
package pl.norririo.treespot.featureSettings.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.mvvm.architecture.lce.Lce

/**
 * Offline photos: synchronizing (or no longer synchronizing) them and deleting them from the photo cache.
 */
class OfflinePhotosViewModel(
    offlineDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver
) : OfflineDataViewModel(
    offlineDataType = OfflineDataType.PHOTOS,
    offlineDataProvider = offlineDataProvider,
    synchronizationPreferences = synchronizationPreferences,
    serviceTaskProvider = serviceTaskProvider,
    taskServiceObserver = taskServiceObserver
) {

    /**
     * Null until content has loaded, and null again while loading or after an error, so clicks in
     * those states do nothing.
     */
    private var onPhotosSynchronizeClicked: (() -> Unit)? = null
    private var onPhotosDeleteClicked: ((Context) -> Unit)? = null

    override fun mapResultToClickLambda(result: Lce<OfflineDataResult>) {
        when (result) {
            is Lce.Loading, is Lce.Error -> {
                onPhotosSynchronizeClicked = null
                onPhotosDeleteClicked = null
            }

            is Lce.Content -> {
                // Built from this result, so a click acts on the synchronization state as of this
                // result, not as of the click.
                onPhotosSynchronizeClicked = offlineSynchronizeAction(result, OfflineDataType.PHOTOS, viewModelScope)
                onPhotosDeleteClicked = { context -> clearPhotos(context) }
            }
        }
    }

    fun onSynchronizeClicked() {
        onPhotosSynchronizeClicked?.invoke()
    }

    fun onDeletePhotosClicked(context: Context) {
        onPhotosDeleteClicked?.invoke(context)
    }

    private fun clearPhotos(context: Context) {
        launch {
            // Glide requires disk cache clearing off the main thread. The application context
            // keeps the job from referencing the caller's activity.
            withContext(DispatcherProvider.IO) { Glide.get(context.applicationContext).clearDiskCache() }
            // Runs only after the cache clear returns, so synchronization is turned off once the
            // cached files are gone.
            turnOffSynchronization(OfflineDataType.PHOTOS)
        }
    }
}
