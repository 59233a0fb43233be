/*
 * Koin definition that answers every LanguageConfiguration request with the
 * BuildConfigLanguageConfiguration object; the scope and parameters are unused, so the same object
 * comes back on every call.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.languageConfiguration.BuildConfigLanguageConfiguration
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration

object AppModuleInvokeClosure1x2 : (Scope, ParametersHolder) -> LanguageConfiguration {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanguageConfiguration = BuildConfigLanguageConfiguration
}
