/*
 * Wraps an AudioController and marks whether get created it fresh (New) or reused an existing one
 * (Old).
 */
package pl.norririo.library.audioUtilsLibrary.viewModel

import pl.norririo.library.audioUtilsLibrary.repository.AudioController

sealed class AudioControllerBox {
    abstract val audioController: AudioController

    class New(override val audioController: AudioController): AudioControllerBox()
    class Old(override val audioController: AudioController): AudioControllerBox()
}
