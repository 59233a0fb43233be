/*
 * Koin definition that builds a new AppAdditionalPoiRepository on each call, using nothing from
 * the scope or the parameters.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.ui.guide.map.AppAdditionalPoiRepository

object AppModuleInvokeClosure1x10 : (Scope, ParametersHolder) -> AppAdditionalPoiRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppAdditionalPoiRepository {
        return AppAdditionalPoiRepository()
    }
}
