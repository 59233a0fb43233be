/*
 * Holds everything the offline map download view renders, and it is rebuilt from the previous
 * state by each VectorTilesViewResult through copy.
 */
package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.library.androidUtilsLibrary.Text

/**
 * The defaults describe a blank state with zero determinate progress, empty texts and every flag
 * false.
 */
internal data class VectorTilesViewState(
    val isDownloading: Boolean = false,
    val isExtracting: Boolean = false,
    val idle: Boolean = false,
    val isReadyToUse: Boolean = false,
    val showError: Boolean = false,
    val progress: Progress = Progress.Determinate(0),
    val actionDescription: Text = Text.String(""),
    val actionText: Text = Text.String(""),
    val disabled: Boolean = false,
)
