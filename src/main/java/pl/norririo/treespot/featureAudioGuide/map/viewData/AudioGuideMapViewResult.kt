/*
 * Results that turn into a new view state by copying the last state and setting exactly one of the
 * loading, success and error flags to true.
 */
package pl.norririo.treespot.featureAudioGuide.map.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class AudioGuideMapViewResult : ViewResult<AudioGuideMapViewState> {

    object Loading : AudioGuideMapViewResult() {
        /**
         * Loading keeps any previously loaded items, so they stay in the state while a reload
         * runs.
         */
        override fun toViewState(lastState: AudioGuideMapViewState) = lastState.copy(
            showLoading = true,
            showSuccess = false,
            showError = false
        )
    }

    /**
     * Only Loaded replaces the item list; the other two results carry the previous list forward.
     */
    class Loaded(val audioMapItems: List<AudioMapItem>) : AudioGuideMapViewResult() {
        override fun toViewState(lastState: AudioGuideMapViewState) = lastState.copy(
            showLoading = false,
            showSuccess = true,
            showError = false,
            audioMapItems = audioMapItems
        )
    }

    object Failure : AudioGuideMapViewResult() {
        override fun toViewState(lastState: AudioGuideMapViewState) = lastState.copy(
            showLoading = false,
            showSuccess = false,
            showError = true,
        )
    }

}
