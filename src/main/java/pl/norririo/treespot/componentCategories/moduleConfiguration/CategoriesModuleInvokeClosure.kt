package pl.norririo.treespot.componentCategories.moduleConfiguration

import org.koin.core.module.Module

internal object CategoriesModuleInvokeClosure : (Module) -> Unit {

    // The categories module registers no definitions.
    override fun invoke(module: Module) {}
}
