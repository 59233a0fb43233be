package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.featureAudioGuide.map.AudioGuideMapViewModel

internal val audioGuideMapViewModelDefinition: Definition<AudioGuideMapViewModel> = {
    AudioGuideMapViewModel(
        appTripDetailRepository = get(),
        audioGuideRepository = get(),
        mapTileRepository = get()
    )
}
