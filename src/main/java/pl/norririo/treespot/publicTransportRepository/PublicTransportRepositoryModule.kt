/*
 * Exposes a Koin Module built from the closure declaration; each invoke builds a new Module.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.module.Module
import org.koin.dsl.module

object PublicTransportRepositoryModule {
    operator fun invoke(): Module = module(moduleDeclaration = PublicTransportRepositoryModuleInvokeClosure)
}
