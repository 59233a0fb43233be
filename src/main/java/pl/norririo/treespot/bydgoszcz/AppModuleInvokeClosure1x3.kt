/*
 * Koin definition that builds a new AppServiceExecutor with no arguments on each call, using
 * nothing from the scope or parameters.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.service.AppServiceExecutor

object AppModuleInvokeClosure1x3 : (Scope, ParametersHolder) -> AppServiceExecutor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppServiceExecutor {
        return AppServiceExecutor()
    }
}
