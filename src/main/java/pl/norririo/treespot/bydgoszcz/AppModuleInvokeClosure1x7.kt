/*
 * Koin definition that returns a new DefaultAppNavigationFactory for the AppNavigationFactory
 * single, using neither the scope nor the parameters.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.navigation.DefaultAppNavigationFactory
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

object AppModuleInvokeClosure1x7 : (Scope, ParametersHolder) -> AppNavigationFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppNavigationFactory {
        return DefaultAppNavigationFactory()
    }
}
