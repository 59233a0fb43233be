/*
 * Koin definition creating the AudioguideManager from the audio trip, visited places and current
 * places repositories in the container.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager

internal val audioguideManager: Definition<AudioguideManager> = {
    AudioguideManager(
        audioTripRepository = get(),
        visitedPlacesRepository = get(),
        currentPlacesRepository = get()
    )
}
