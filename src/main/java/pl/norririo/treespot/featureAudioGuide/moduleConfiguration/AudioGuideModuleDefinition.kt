/*
 * Gathers the audio guide Koin bindings: the language provider and audioguide manager as
 * singletons, and the four view models as factories.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import org.koin.dsl.module

object AudioGuideModule {
    val module = module {
        single<AudioGuideLanguageProvider> {
            AudioGuideLanguageProviderImpl(
                audioguideFrameworkPreferences = get(),
                appMediaProvider = get(),
                map =  get(),
            )
        }

        // One shared manager, so every view model resolving it gets the same instance.
        single(definition = audioguideManager)
        factory(definition = audioGuideListViewModelDefinition)
        factory(definition = audioDialogViewModelDefinition)
        factory(definition = audioGuideMapViewModelDefinition)
        factory(definition = audioGuideStreamingViewModelDefinition)
    }
}
