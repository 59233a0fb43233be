/*
 * Supplies the PlayerViewModel on demand by asking Koin for a view model shared through the owner
 * that the owner function returns, rather than one scoped to the fragment itself.
 */
package pl.norririo.componentMainMap.features.mapRoute

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel

/**
 * Resolves the [PlayerViewModel] shared with the hosting activity.
 */
class MapRouteDetailFragmentSpecialInlinedSharedViewModelDefaultClosure4(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : () -> PlayerViewModel {

	override fun invoke(): PlayerViewModel {
		// The owner function is handed over uncalled, together with the optional qualifier and
		// parameter factory that select and build the instance.
		return fragment
			.getSharedViewModel<PlayerViewModel>(
				qualifier = qualifier,
				owner = owner,
				parameters = parameters
			)
	}
}
