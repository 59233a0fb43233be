package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module to create a Quest module
 */
object QuestModule {

    operator fun invoke(): Module {
        return module(moduleDeclaration = QuestModuleInvokeClosure)
    }
}
