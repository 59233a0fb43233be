/*
 * Deferred lookup of LanguageConfiguration in the Koin scope of the given ComponentCallbacks. The
 * stored qualifier and parameters choose the definition.
 */
package pl.norririo.treespot.featureSettings

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration

class SettingsFragmentSpecialInlinedInjectDefaultClosure4(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<LanguageConfiguration> {

    /**
     * Resolution happens on each call, not at construction. This means the scope must be usable
     * when invoke runs.
     */
    override fun invoke(): LanguageConfiguration = callbacks.getKoinScope().get(LanguageConfiguration::class, qualifier, parameters)
}
