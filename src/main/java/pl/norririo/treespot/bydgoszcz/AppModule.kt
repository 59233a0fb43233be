/*
 * Each invocation builds a fresh Koin module declared by AppModuleInvokeClosure.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.dsl.module

object AppModule {
    operator fun invoke() = module(moduleDeclaration = AppModuleInvokeClosure)
}
