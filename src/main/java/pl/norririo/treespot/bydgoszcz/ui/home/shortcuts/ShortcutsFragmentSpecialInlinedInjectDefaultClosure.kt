/*
 * Resolves FeatureFlags from the Koin scope of a ComponentCallbacks owner each time it is invoked,
 * exposed as a no-argument function object.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.shortcuts

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.commonModel.features.FeatureFlags

@OptIn(KoinInternalApi::class)
class ShortcutsFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> FeatureFlags {
    override fun invoke(): FeatureFlags {
        // Each call looks the scope up again, so any caching is up to the caller or the binding; a
        // null qualifier or parameters means the default binding with no arguments.
        return callbacks.getKoinScope()
            .get<FeatureFlags>(qualifier = qualifier, parameters = parameters)
    }
}
