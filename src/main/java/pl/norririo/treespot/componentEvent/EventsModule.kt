package pl.norririo.treespot.componentEvent

import org.koin.core.module.Module
import org.koin.dsl.module

/** View models of the event list, its filters and calendar, and the event detail */
object EventsModule {

    operator fun invoke(): Module = module(moduleDeclaration = EventsModuleInvokeClosure)
}
