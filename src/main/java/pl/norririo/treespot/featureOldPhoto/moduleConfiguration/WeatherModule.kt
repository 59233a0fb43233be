package pl.norririo.treespot.featureOldPhoto.moduleConfiguration

import org.koin.dsl.module
import pl.norririo.library.oldPhotoLibrary.map.OldPhotoViewModel

object WeatherModule {

    private val koinModule = module {
        factory {
            OldPhotoViewModel(it.get(0))
        }
    }

    operator fun invoke() = koinModule
}
