/*
 * Screen state for the audio guide list; defaults show loading with no items.
 */
package pl.norririo.treespot.featureAudioGuide.list.viewData

data class AudioGuideListViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val audioItems: List<AudioListView> = listOf(),
)
