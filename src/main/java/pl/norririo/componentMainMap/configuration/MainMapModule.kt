package pl.norririo.componentMainMap.configuration

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the main map: its view models, the map tiles, the trail network, the route finder and the
 * searches.
 */
object MainMapModule {

    operator fun invoke(): Module = module(moduleDeclaration = MainMapModuleInvokeClosure)
}
