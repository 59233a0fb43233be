/*
 * Supplies Analytics on each call by looking it up in the Koin scope of the given component
 * callbacks.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import pl.norririo.treespot.analytics.Analytics
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class PlaceDetailFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Analytics {
    /**
     * Qualifier and parameters may be null, in which case Koin resolves the unqualified Analytics
     * definition without parameters.
     */
    override fun invoke(): Analytics = callbacks.getKoinScope().get(Analytics::class, qualifier, parameters)
}
