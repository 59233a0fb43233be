/*
 * Resolves the Analytics instance from the Koin scope of the given component whenever invoked,
 * forwarding the optional qualifier and parameters.
 */
package pl.norririo.treespot.bydgoszcz.ui.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.analytics.Analytics

// Resolves Analytics from the Koin scope of the given component.
@OptIn(KoinInternalApi::class)
class HomeFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> Analytics {
    /**
     * The lookup is repeated on every call; any reuse of the result is up to the caller.
     */
    override fun invoke(): Analytics = callbacks.getKoinScope().get(qualifier, function)
}
