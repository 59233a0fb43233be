package pl.norririo.treespot.bydgoszcz.service

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * Koin module of the application's synchronization: the guide's own background tasks, beside those of the
 * components (see [pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider]).
 */
object ServiceModule {

    operator fun invoke(): Module = module {
        single<CoreTreespotServiceTaskProvider> { AppServiceTaskProvider(get()) }
    }
}
