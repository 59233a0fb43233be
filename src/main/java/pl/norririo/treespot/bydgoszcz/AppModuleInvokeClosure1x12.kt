/*
 * Koin definition that wraps whatever TreespotLogger the scope resolves in Analytics; a
 * TreespotLogger binding must exist, or scope.get fails.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.analytics.logger.TreespotLogger

object AppModuleInvokeClosure1x12 : (Scope, ParametersHolder) -> Analytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Analytics {
        return Analytics(scope.get<TreespotLogger>())
    }
}
