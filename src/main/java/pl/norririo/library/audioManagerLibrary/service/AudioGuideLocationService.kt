package pl.norririo.library.audioManagerLibrary.service

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripRepository
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesRepository
import pl.norririo.library.audioManagerLibrary.logger.AudioManagerLogger
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.BaseLatLngAlt

/**
 * Follows the user's location while the audio guide is open and announces each place of the active trip
 * whose radius the user enters ([AudioGuidePreferences.newAudioPlaceEvent]).
 */
class AudioGuideLocationService : LifecycleService() {

    private val audioTripRepository: AudioTripRepository by inject()
    private val visitedPlacesRepository: VisitedPlacesRepository by inject()
    private val currentPlacesRepository: CurrentPlacesRepository by inject()

    private var lastAnnouncedPlace: AudioPlace? = null
    private var checkingJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent?.hasExtra(EXTRA_MODE) == true) {
            val mode = AudioguideMode.valueOf(intent.getStringExtra(EXTRA_MODE)!!)
            checkingJob?.cancel()
            checkingJob = startChecking(mode)
        }
        return START_NOT_STICKY
    }

    private fun startChecking(mode: AudioguideMode): Job {
        val checker = AudioGuideLocationChecker(mode, audioTripRepository, visitedPlacesRepository, currentPlacesRepository)
        return lifecycleScope.observeLocation(request, null) { state ->
            if (state is LocationState.Success) {
                val position = BaseLatLngAlt(state.location.latitude, state.location.longitude, state.location.altitude)
                val place = checker.checkLocation(AudioGuidePreferences.activeTripId, position)
                if (place != null && place != lastAnnouncedPlace) {
                    AudioManagerLogger.log("entered the place ${place.itemId}")
                    lastAnnouncedPlace = place
                    AudioGuidePreferences.newAudioPlace.postValue(place)
                    AudioGuidePreferences.newAudioPlaceEvent.postValue(place)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_MODE = "audioguideMode"
        private const val INTERVAL_MILLIS = 5000L

        private val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVAL_MILLIS).build()

        fun startService(context: Context, mode: AudioguideMode) {
            context.startService(Intent(context, AudioGuideLocationService::class.java).putExtra(EXTRA_MODE, mode.name))
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, AudioGuideLocationService::class.java))
        }
    }
}
