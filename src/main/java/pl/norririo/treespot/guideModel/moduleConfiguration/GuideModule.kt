package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

/** View models of the guide's lists and details */
object GuideModule {

    private val guideModule = module(moduleDeclaration = GuideModuleInvokeClosure)

    operator fun invoke(): Module = guideModule
}
