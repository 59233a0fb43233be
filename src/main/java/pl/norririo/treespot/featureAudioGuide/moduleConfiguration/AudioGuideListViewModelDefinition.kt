/*
 * Koin definition building an AudioGuideListViewModel from the container's place and audio guide
 * repositories.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.treespot.featureAudioGuide.list.AudioGuideListViewModel

/**
 * Permissions skip get() and come straight from CoroutinePermissions.instance.
 */
internal val audioGuideListViewModelDefinition:Definition<AudioGuideListViewModel> = {
    AudioGuideListViewModel(
        appPlaceRepository = get(),
        audioGuideRepository = get(),
        suspendPermissions = CoroutinePermissions.instance
    )
}
