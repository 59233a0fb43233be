/*
 * Resolves a LanguageConfiguration from the Koin scope of the given component each time it is
 * invoked, passing on the optional qualifier and parameters.
 */
package pl.norririo.treespot.bydgoszcz.ui.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration

// Resolves LanguageConfiguration from the Koin scope of the given component.
@OptIn(KoinInternalApi::class)
class HomeFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> LanguageConfiguration {
    /**
     * Nothing is cached here, so every invoke repeats the scope lookup; getKoinScope is internal
     * Koin API, which the class-level opt-in allows.
     */
    override fun invoke(): LanguageConfiguration = callbacks.getKoinScope().get(qualifier, function)
}
