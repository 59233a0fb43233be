/*
 * Supplies an Analytics instance on demand. Each invoke looks up the owner's Koin scope and
 * resolves Analytics with the optional qualifier and parameters it was built with.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.analytics.Analytics

/**
 * The opt-in is required because getKoinScope is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class EventDetailFragmentSpecialInlinedInjectDefaultClosure(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Analytics {
    override fun invoke(): Analytics {
        return owner.getKoinScope().get(Analytics::class, qualifier, parameters)
    }
}
