/*
 * Koin definition building an AudioGuideMapViewModel from three repositories resolved with get(),
 * each matched by its parameter type.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.featureAudioGuide.map.AudioGuideMapViewModel

internal val audioGuideMapViewModelDefinition: Definition<AudioGuideMapViewModel> = {
    AudioGuideMapViewModel(
        appTripRepository = get(),
        audioGuideRepository = get(),
        repository = get()
    )
}
