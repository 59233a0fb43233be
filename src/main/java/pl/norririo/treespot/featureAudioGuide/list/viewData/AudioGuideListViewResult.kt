/*
 * Turns each outcome of loading the audio guide list into a new view state. Each result copies the
 * previous state, so fields it does not set carry over. After any result exactly one of the three
 * show flags is true.
 */
package pl.norririo.treespot.featureAudioGuide.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class AudioGuideListViewResult : ViewResult<AudioGuideListViewState> {

    object Loading : AudioGuideListViewResult() {

        override fun toViewState(lastState: AudioGuideListViewState): AudioGuideListViewState {
            // The previous audioItems are kept, so the old list stays in the state while loading
            // runs.
            return lastState.copy(showLoading = true, showSuccess = false, showError = false)
        }
    }

    class Loaded(private val audioItems: List<AudioListView>) : AudioGuideListViewResult() {

        override fun toViewState(lastState: AudioGuideListViewState): AudioGuideListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                audioItems = audioItems
            )
        }
    }

    object Failure : AudioGuideListViewResult() {

        override fun toViewState(lastState: AudioGuideListViewState): AudioGuideListViewState {
            // Like Loading, this keeps the last audioItems and only switches the flags.
            return lastState.copy(showLoading = false, showSuccess = false, showError = true)
        }
    }
}
