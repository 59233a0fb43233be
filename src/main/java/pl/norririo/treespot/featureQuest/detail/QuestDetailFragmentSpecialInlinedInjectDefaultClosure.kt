/*
 * Supplier of Analytics: each call resolves an instance from the Koin scope of the given
 * ComponentCallbacks, passing along the optional qualifier and parameters.
 */
package pl.norririo.treespot.featureQuest.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.analytics.Analytics

/**
 * The opt-in is needed because getKoinScope is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class QuestDetailFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Analytics {
    override fun invoke(): Analytics {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
