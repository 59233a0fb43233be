/*
 * Lazily resolves an Analytics instance from the Koin scope tied to the given component, passing
 * the optional qualifier and parameters along on each invocation.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.analytics.Analytics

@OptIn(KoinInternalApi::class)
class QuestDiplomaFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Analytics {
    /**
     * The Analytics type argument of get is inferred from the declared return type.
     */
    override fun invoke(): Analytics = callbacks.getKoinScope()
        .get(qualifier = qualifier, parameters = parameters)
}
