/*
 * On the first load with an id, starts one coroutine that fetches the multimedia item and, if it
 * is an old photo, observes location with the slow request. Each successful location update gives
 * the distance to the photo's userPosition. That distance is posted as an OldPhotoView together
 * with a reached flag that, once set, stays set.
 */
package pl.norririo.treespot.featureOldPhoto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.oldPhotoLibrary.map.OldPhotoView
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId

/**
 * Distance from the user to the place the old photo was taken from; once the user gets there the photo can
 * be shown.
 */
class OldPhotoMapViewModel(
    private val multimediaRepository: ItemMultimediaRepository,
    private val suspendPermissions: SuspendPermissions,
) : ViewModel() {

    private val mutableViewStateData = MutableLiveData<OldPhotoView>()
    val viewStateData: LiveData<OldPhotoView> = mutableViewStateData

    /**
     * Once any update is within the radius this stays true, so an update 8 m away followed by one
     * 25 m away posts distance 25 with isDestinationReached true.
     */
    private var destinationReached = false
    /**
     * Never reset, so later load calls still return early after the coroutine has ended, even when
     * the item was not an old photo.
     */
    private var locationJob: Job? = null

    fun load(multimediaId: MultimediaId?) {
        if (locationJob != null || multimediaId == null) return
        locationJob = viewModelScope.launch {
            // A missing item, or an item of another kind, ends the coroutine without posting
            // anything.
            val oldPhoto = multimediaRepository.get(multimediaId) as? ItemMultimedia.ScaledPhoto.Oldphoto ?: return@launch
            observeLocation(LocationRequests.slowLocationRequest, suspendPermissions) { state ->
                if (state is LocationState.Success) {
                    val distance = oldPhoto.userPosition.distanceToPoint(
                        LatLngAlt.create(state.location.latitude, state.location.longitude)
                    )
                    // Inclusive: a distance of exactly 10 m counts as reached.
                    if (distance <= DESTINATION_RADIUS.meters) destinationReached = true
                    mutableViewStateData.postValue(
                        OldPhotoView(
                            distanceToPlace = distance.inWholeMeters().toInt(),
                            isDestinationReached = destinationReached
                        )
                    )
                }
            }
        }
    }

    private companion object {
        const val DESTINATION_RADIUS = 10
    }
}
