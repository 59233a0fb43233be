/*
 * Wraps the lookup of Analytics in a no-argument function, which on each call resolves it from the
 * component callbacks' Koin scope with the stored qualifier and parameter provider.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.analytics.Analytics

@OptIn(KoinInternalApi::class)
class MainMapFeatureActivitySpecialInlinedInjectDefaultClosure2(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> Analytics {
	/**
	 * Nothing is cached here, so each call asks the scope again; a missing definition makes Koin
	 * throw.
	 */
	override fun invoke(): Analytics =
		callbacks.getKoinScope()
			.get<Analytics>(qualifier, parameters)
}
