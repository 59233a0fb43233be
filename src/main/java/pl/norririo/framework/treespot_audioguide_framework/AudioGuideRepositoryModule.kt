/*
 * Exposes one Koin module, built once when the object is first used, that registers a single
 * AudioGuideRepository instance. Invoking the object returns that same module.
 */
package pl.norririo.framework.treespot_audioguide_framework

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.treespot_audioguide_framework.repository.AudioGuideRepository

/**
 * Koin module of the audio guide's repository.
 */
object AudioGuideRepositoryModule {

    private val module = module {
        single<AudioGuideRepository>(definition = AudioGuideRepositoryModuleInvokeClosure1x1)
    }

    operator fun invoke(): Module = module
}
