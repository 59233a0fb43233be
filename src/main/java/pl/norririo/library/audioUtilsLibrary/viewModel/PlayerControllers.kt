/*
 * Shares one AudioController per Audio among its users and counts how many hold it. get creates a
 * controller on the first request and reuses it after that. release frees the controller only when
 * its last holder lets go. Each new controller is given stopOtherControllers as its callback.
 */
package pl.norririo.library.audioUtilsLibrary.viewModel

import pl.norririo.library.audioUtilsLibrary.Audio
import pl.norririo.library.audioUtilsLibrary.repository.AndroidAudioController
import pl.norririo.library.audioUtilsLibrary.repository.AudioController

class PlayerControllers {
    /**
     * Set on every get to the controller just returned; reading it before any get throws.
     */
    lateinit var current: AudioController
    private val controllers = mutableMapOf<Audio, AudioController>()
    private val activeControllers = mutableMapOf<Audio, Int>()

    /**
     * Pauses every stored controller that is not equal to the one passed in.
     */
    fun stopOtherControllers(controllerRepository: AndroidAudioController) {
        controllers.filterValues { it != controllerRepository }.forEach { (_, value) ->
            value.pause()
        }
    }

    fun get(audio: Audio): AudioControllerBox {
        var result = if (controllers[audio] == null) {
            AudioControllerBox.New(AndroidAudioController(::stopOtherControllers))
                .also { controller ->
                    controllers[audio] = controller.audioController
                    activeControllers[audio] = 1
                }
        } else {
            // A second holder of the same audio raises the count to 2 and receives the same
            // controller wrapped as Old.
            activeControllers[audio] = (activeControllers[audio] ?: 0) + 1
            AudioControllerBox.Old(controllers[audio]!!)
        }
        current = result.audioController
        return result
    }

    fun release(audio: Audio) {
        val active = activeControllers[audio] ?: 0
        // With a count of 2 this only drops it to 1; with 1, or an audio never handed out, the
        // controller is stopped, closed and both entries removed.
        if (active > 1) {
            activeControllers[audio] = active - 1
        } else {
            controllers[audio]?.stop()
            controllers[audio]?.close()
            controllers.remove(audio)
            activeControllers.remove(audio)
        }
    }
}
