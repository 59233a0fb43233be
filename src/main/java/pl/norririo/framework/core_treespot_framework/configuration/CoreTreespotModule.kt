package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * Koin module of the Treespot framework: the background tasks of all the registered components.
 */
object CoreTreespotModule {

    operator fun invoke(): Module = module {
        single {
            val preferences = get<SynchronizationPreferences>()
            ServiceTaskProvider(
                listOfNotNull(getOrNull<CoreTreespotServiceTaskProvider>()) + // the app's own tasks (guide database)
                    ApplicationComponents.closeRegistration().mapNotNull { it.getServiceTaskProvider(preferences) },
                preferences
            )
        }
    }
}
