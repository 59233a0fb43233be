/*
 * Map screen state: by default only loading shows, with an empty item list.
 */
package pl.norririo.treespot.featureAudioGuide.map.viewData

data class AudioGuideMapViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val audioMapItems: List<AudioMapItem> = listOf()
)
