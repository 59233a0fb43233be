/*
 * Supplies a FeatureFlags instance as a no-argument function, resolving it from the Koin scope of
 * the given component each time it is invoked.
 */
package pl.norririo.treespot.featureSettings

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.commonModel.features.FeatureFlags

/**
 * Add FeatureFlags to SettingsFragment
 */
class SettingsFragmentSpecialInlinedInjectDefaultClosure5(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<FeatureFlags> {
    override fun invoke(): FeatureFlags {
        // Nothing is cached, so every call performs a fresh lookup, passing the qualifier and
        // parameters lambda through unchanged.
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
