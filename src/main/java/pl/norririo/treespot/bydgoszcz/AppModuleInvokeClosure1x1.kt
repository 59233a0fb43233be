/*
 * Koin definition that answers every FeatureFlags request with the BuildConfigFeatureFlags object,
 * ignoring both the scope and any parameters passed in.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.featureFlags.BuildConfigFeatureFlags
import pl.norririo.treespot.commonModel.features.FeatureFlags

object AppModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> FeatureFlags {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlags {
        return BuildConfigFeatureFlags
    }
}
