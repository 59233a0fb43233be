/*
 * Builds a new Koin module on each invocation, filling it with the declarations that
 * PublicTransportModuleInvokeClosure registers.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

object PublicTransportModule {
    operator fun invoke(): Module = module(moduleDeclaration = PublicTransportModuleInvokeClosure)
}
