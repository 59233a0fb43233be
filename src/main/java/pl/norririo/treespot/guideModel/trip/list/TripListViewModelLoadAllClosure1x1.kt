/*
 * Loads the trip list for the view model, putting a modifier built from the last known location
 * ahead of the default modifiers whenever one can be made.
 */
package pl.norririo.treespot.guideModel.trip.list

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.coroutineLocation.provider.getLastLocation
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

internal class TripListViewModelLoadAllClosure1x1(
    private val viewModel: TripListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = CoroutinePermissions.instance.getLastLocation()
        val location = ItemModifier.create(state)
        // When create gives null, the list still loads, using only the default modifiers.
        if (location != null) {
            viewModel.loadWithModifiers(listOf(location) + viewModel.defaultModifiers)
        } else {
            viewModel.loadWithModifiers(viewModel.defaultModifiers)
        }
    }
}
