/*
 * Everything the audio dialog renders; the default is the loading state, with no name, photo or
 * audio.
 */
package pl.norririo.treespot.featureAudioGuide.dialog

import pl.norririo.library.audioUtilsLibrary.Audio
import pl.norririo.library.presentationUtils.photo.Photo

data class AudioDialogViewState(
    val isLoading: Boolean = true,
    val name: String = "",
    val photo: Photo? = null,
    val audio: Audio? = null,
)
