/*
 * Deferred lookup of Analytics in the Koin scope of the given ComponentCallbacks. Nothing is
 * resolved until invoke runs.
 */
package pl.norririo.treespot.featureSettings

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.analytics.Analytics

class SettingsFragmentSpecialInlinedInjectDefaultClosure2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<Analytics> {

    /**
     * Every call asks the scope again. This class keeps no cached instance.
     */
    override fun invoke(): Analytics = callbacks.getKoinScope().get(Analytics::class, qualifier, parameters)
}
