/*
 * Suspending callback that asks the view model for fine location permission and shows the
 * navigation marker on the map view.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope

class MainMapFragmentSetupNavigationClosure1x1(private val fragment: MainMapFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val permitted = fragment.viewModel.requestFineLocation()
        // If the permission is refused, nothing is shown.
        if (permitted) {
            fragment.binding.mapView.showUserNavigationMarker()
        }
    }
}
