/*
 * Supplies Analytics on demand by resolving it from the Koin scope of the given component, passing
 * along an optional qualifier and parameter factory.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.analytics.Analytics

/**
 * Resolves [Analytics] from the Koin scope of the given component.
 */
@OptIn(KoinInternalApi::class)
class MapRouteDetailFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Analytics {

	override fun invoke(): Analytics {
		// Each call does a fresh scope lookup; whether it returns a shared instance depends on how
		// Analytics is declared in Koin.
		return callbacks.getKoinScope().get(Analytics::class, qualifier, parameters)
	}
}
