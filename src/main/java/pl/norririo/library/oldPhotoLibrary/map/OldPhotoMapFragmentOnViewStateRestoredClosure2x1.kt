/*
 * Suspending callback that moves the fragment's map camera to the location carried by state, then
 * sets the shared firstLocation flag to true.
 */
package pl.norririo.library.oldPhotoLibrary.map

import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.coroutineLocation.state.LocationState

internal class OldPhotoMapFragmentOnViewStateRestoredClosure2x1(
    private val fragment: OldPhotoMapFragment,
    private val state: LocationState,
    private val firstLocation: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state must be LocationState.Success; any other subtype makes the cast throw before
        // the camera moves, and the flag stays unset.
        fragment.animateCamera(
            LatLng(
                (state as LocationState.Success).location.latitude,
                (state as LocationState.Success).location.longitude
            )
        )
        // This runs only after animateCamera returns, so the flag is never true while that call is
        // still pending.
        firstLocation.set(true)
    }
}
