/*
 * Turns each stage of the offline vector tile download into a new view state. It does this by
 * copying the previous state and overriding only the flags, progress and texts that the stage
 * decides. Any field a case leaves out carries over unchanged from lastState, so the resulting
 * state depends on which result came before.
 */
package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.translationsLibrary.R as TranslationsR

internal sealed class VectorTilesViewResult : ViewResult<VectorTilesViewState> {
    object Idle : VectorTilesViewResult() {
        /**
         * Idle shows the download action with an empty description, and it keeps the last progress
         * and isExtracting values.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            isDownloading = false,
            idle = true,
            isReadyToUse = false,
            showError = false,
            actionDescription = Text.String(""),
            actionText = Text.Resource(TranslationsR.string.download)
        )
    }

    class Downloading(val progress: Progress) : VectorTilesViewResult() {
        /**
         * The progress is stored so the view can render it, while isExtracting is not touched and
         * keeps its previous value.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            isDownloading = true,
            idle = false,
            isReadyToUse = false,
            showError = false,
            progress = progress,
            actionDescription = Text.Resource(R.string.downloading_data_in_progress),
            actionText = Text.String("")
        )
    }

    class Extracting(val progress: Progress) : VectorTilesViewResult() {
        /**
         * Unlike Downloading, this case does not set showError, so the flag keeps whatever the
         * previous state held.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            isDownloading = false,
            isExtracting = true,
            idle = false,
            isReadyToUse = false,
            progress = progress,
            actionDescription = Text.Resource(TranslationsR.string.unpacking),
            actionText = Text.String("")
        )
    }

    object Error : VectorTilesViewResult() {
        /**
         * Error returns to idle with a retry label, leaving progress and isReadyToUse as they
         * were.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            isDownloading = false, isExtracting = false, idle = true,
            showError = true,
            actionDescription = Text.Resource(TranslationsR.string.error_occurred),
            actionText = Text.Resource(TranslationsR.string.try_again)
        )
    }

    object ReadyToUse : VectorTilesViewResult() {
        /**
         * showError and progress are left unchanged, and the action switches to the clear label.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            isDownloading = false,
            isExtracting = false,
            idle = false,
            isReadyToUse = true,
            actionDescription = Text.String(""),
            actionText = Text.Resource(R.string.clear_2)
        )
    }

    object Disabled : VectorTilesViewResult() {
        /**
         * Only the disabled flag changes, so the current stage flags and texts are kept, and no
         * other result here sets disabled back to false.
         */
        override fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = lastState.copy(
            disabled = true
        )
    }
}
