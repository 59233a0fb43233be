/*
 * Registers the current window insets with the activity's paddings from inside a coroutine,
 * converting them to external paddings stored under a fixed key.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.view.WindowInsets
import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey

internal class MainMapFeatureActivityOnCreateClosure1x1(
	private val activity: MainMapFeatureActivity,
	private val insets: WindowInsets
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// The coroutine scope argument is unused; only the activity and insets captured at
		// construction are read.
		activity.paddings.requestAdditional(
			paddings = ExternalPaddings.from(insets),
			key = PaddingKey("insets")
		)
	}
}
