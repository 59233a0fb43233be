/*
 * Turns the downloader's status into the settings screen's state and passes download and remove on
 * to the downloader. Each status is mapped to a view result, and each result is folded into the
 * current state. At creation it starts watching the status and asks for a refresh, both in
 * viewModelScope, so both stop when the view model is cleared. download and remove run in the
 * downloader's own scope and keep going after that.
 */
package pl.norririo.componentOfflineMap.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewResult
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState

/**
 * State of the offline vector map in the settings: not downloaded, downloading, unpacking, ready, error.
 */
internal class VectorTilesViewModel(
    private val downloader: VectorTilesDownloader,
) : ViewModel() {

    private val mutableStateFlow = MutableStateFlow(VectorTilesViewState())
    val stateFlow: StateFlow<VectorTilesViewState> = mutableStateFlow

    /**
     * Builds each new state from the current one. Only this collector writes the state in the code
     * here.
     */
    private val resultCollector = FlowCollector<VectorTilesViewResult> { result ->
        mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
    }

    init {
        viewModelScope.launch {
            // StateFlow gives a new collector its current value first, so the screen starts from
            // the device's state.
            downloader.statusFlow
                .map(::toViewResult)
                .collect(VectorTilesViewModelMapNotNullCollector(resultCollector))
        }
        viewModelScope.launch { downloader.refresh() }
    }

    /** Downloads the map. */
    fun download(): Job = downloader.download()

    /** Removes the map from the device. */
    fun remove(): Job = downloader.remove()

    /**
     * A null status, meaning no map, shows as Idle. Downloaded maps to null and so yields no
     * result of its own.
     */
    private fun toViewResult(status: VectorTilesDownloadStatus?): VectorTilesViewResult? = when (status) {
        null -> VectorTilesViewResult.Idle
        VectorTilesDownloadStatus.Disabled -> VectorTilesViewResult.Disabled
        is VectorTilesDownloadStatus.Downloading -> VectorTilesViewResult.Downloading(status.progress)
        VectorTilesDownloadStatus.Downloaded -> null
        is VectorTilesDownloadStatus.Extracting -> VectorTilesViewResult.Extracting(status.progress)
        VectorTilesDownloadStatus.Success -> VectorTilesViewResult.ReadyToUse
        VectorTilesDownloadStatus.Failure -> VectorTilesViewResult.Error
    }
}
