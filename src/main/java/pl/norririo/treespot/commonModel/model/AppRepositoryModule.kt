package pl.norririo.treespot.commonModel.model

import org.koin.core.module.Module
import org.koin.dsl.module

/** The guide's repositories as the application's screens use them */
object AppRepositoryModule {

    private val module = module(moduleDeclaration = AppRepositoryModuleModuleClosure)

    operator fun invoke(): Module = module
}
