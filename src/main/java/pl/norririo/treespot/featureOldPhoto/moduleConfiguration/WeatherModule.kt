/*
 * Holds one Koin module, built once, with factory definitions for the two old-photo view models;
 * invoking the object returns that same module.
 */
package pl.norririo.treespot.featureOldPhoto.moduleConfiguration

import org.koin.dsl.module
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.oldPhotoLibrary.map.OldPhotoViewModel
import pl.norririo.treespot.featureOldPhoto.OldPhotoMapViewModel

object WeatherModule {

    private val koinModule = module {
        factory {
            // Each request builds a new instance, and the caller must pass a parameter at index
            // zero.
            OldPhotoViewModel(it.get(0))
        }
        factory { OldPhotoMapViewModel(get(), CoroutinePermissions.instance) }
    }

    operator fun invoke() = koinModule
}
