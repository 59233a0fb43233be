/*
 * Koin definition building an AudioGuideStreamingViewModel around the audioguide manager obtained
 * from the container.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.featureAudioGuide.AudioGuideStreamingViewModel

internal val audioGuideStreamingViewModelDefinition: Definition<AudioGuideStreamingViewModel> = {
    AudioGuideStreamingViewModel(
        audioGuideManager = get()
    )
}
