package pl.norririo.treespot.commonUi.server

import org.koin.core.module.Module
import org.koin.dsl.module

/** The one [LocalServer] of the application; components add their routers to it before it starts */
object LocalServerModule {

    private val localServerModule = module {
        single { LocalServer() }
    }

    operator fun invoke(): Module = localServerModule
}
