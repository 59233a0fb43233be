/*
 * Koin definition for OpenPushViewModel that pairs the fixed TaskEmitter.BackgroundTaskEmitter
 * with a GuideTypeRepository resolved from the scope; only the repository depends on Koin, and the
 * call fails if it is not declared.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.treespot.bydgoszcz.push.dialog.OpenPushViewModel
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

object AppModuleInvokeClosure1x5 : (Scope, ParametersHolder) -> OpenPushViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenPushViewModel {
        return OpenPushViewModel(
            taskEmitter = TaskEmitter.BackgroundTaskEmitter,
            guideTypeRepository = scope.get<GuideTypeRepository>()
        )
    }
}
