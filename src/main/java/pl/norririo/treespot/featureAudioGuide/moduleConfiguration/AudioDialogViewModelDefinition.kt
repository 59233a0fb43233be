/*
 * Koin definition building an AudioDialogViewModel, whose audioguide manager and places detail
 * repository are resolved from the container.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.featureAudioGuide.dialog.AudioDialogViewModel

internal val audioDialogViewModelDefinition: Definition<AudioDialogViewModel> = {
    AudioDialogViewModel(
        audioguideManager = get(),
        placesDetailRepository = get()
    )
}
