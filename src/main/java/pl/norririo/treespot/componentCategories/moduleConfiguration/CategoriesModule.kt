/*
 * Builds a fresh Koin module from CategoriesModuleInvokeClosure on each invocation.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

object CategoriesModule {

    operator fun invoke(): Module = module(moduleDeclaration = CategoriesModuleInvokeClosure)
}
