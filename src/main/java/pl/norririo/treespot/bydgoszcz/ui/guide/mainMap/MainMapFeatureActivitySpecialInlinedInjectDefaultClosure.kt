/*
 * Wraps the lookup of an AppNavigationFactory in a no-argument function: each call resolves it
 * from the Koin scope of the given component callbacks, using the stored qualifier and optional
 * parameter provider.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

@OptIn(KoinInternalApi::class)
class MainMapFeatureActivitySpecialInlinedInjectDefaultClosure(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> AppNavigationFactory {
	/**
	 * The lookup runs on every call, so the scope's definition decides whether the same instance
	 * comes back; a missing definition makes Koin throw.
	 */
	override fun invoke(): AppNavigationFactory =
		callbacks.getKoinScope()
			.get<AppNavigationFactory>(qualifier, parameters)
}
