/*
 * Turns location updates into view states. setLocationState posts into locationState, and the
 * observer that doStart registers handles only Success states. For each one it measures the
 * distance from the photo's stored user position, updates a latched reached flag and posts both to
 * viewStateData. Updates posted before doStart are seen only as the latest value.
 */
package pl.norririo.library.oldPhotoLibrary.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.oldPhotoLibrary.CoroutineViewModel
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.units.distance.meters

class OldPhotoViewModel(internal val oldPhoto: OldPhoto) : CoroutineViewModel() {

    /**
     * Latched: once set it is never cleared, so later fixes farther away still report reached.
     */
    private var destinationReached: Boolean = false
    private val mutableViewStateData = MutableLiveData<OldPhotoView>()
    val viewStateData: LiveData<OldPhotoView> = mutableViewStateData

    private var locationState = MutableLiveData<LocationState>()

    override fun doStart() {
        locationState.observe(this) { state ->
            if (state is LocationState.Success) {
                val distance = UserPositionLatLngAlt(this).distanceToPoint(
                    StateLocationLatLngAlt(
                        state
                    )
                )
                // Example: an 8 m fix sets the flag; a later 25 m fix posts distance 25 with the
                // flag still true.
                if (!destinationReached && distance <= 10.meters){
                    destinationReached = true
                }
                mutableViewStateData.postValue(
                    OldPhotoView(
                        distanceToPlace = distance.inWholeMeters().toInt(),
                        isDestinationReached = destinationReached
                    )
                )
            }
        }
    }

    /**
     * postValue may be called from any thread; several posts made before the main thread runs
     * collapse into the last one.
     */
    fun setLocationState(locationState: LocationState) {
        this.locationState.postValue(locationState)
    }
}
