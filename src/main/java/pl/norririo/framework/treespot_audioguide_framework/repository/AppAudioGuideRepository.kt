/*
 * Builds the list of audio items for a trip from three sources in the audio guide manager: the
 * trip's places, the places already visited and the current place. One-shot loads read these
 * sources in turn, while the observing variant combines their flows. Both paths pass through
 * toAudioItems, which drops places without a location and orders the rest by position.
 */
package pl.norririo.framework.treespot_audioguide_framework.repository

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pl.norririo.framework.treespot_audioguide_framework.AudioItem
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * [AudioGuideRepository] on the audio guide's database of [AudioguideManager].
 */
class AppAudioGuideRepository(private val audioguideManager: AudioguideManager) : AudioGuideRepository {

    override suspend fun loadAudioGuide(tripId: Int): List<AudioItem> {
        val places = audioguideManager.audioTripRepository.getAudioPlaces(tripId)
        val visited = audioguideManager.visitedPlacesRepository.getVisitedPlaces(tripId).map { it.itemId }
        val currentItemId = audioguideManager.currentPlacesRepository.getCurrentPlace(tripId)?.itemId
        return toAudioItems(places, visited, currentItemId)
    }

    /**
     * Loads the trip stored as active in the preferences rather than a given trip. It sets each
     * item's distance from the location, using the location's latitude and longitude.
     */
    override suspend fun updateLocationDistances(location: Location): List<AudioItem> {
        val userPosition = LatLngAlt.create(location.latitude, location.longitude)
        return loadAudioGuide(AudioGuidePreferences.activeTripId).map {
            it.copy(distanceFromUser = it.position.distanceToPoint(userPosition))
        }
    }

    override fun observeAudioItems(tripId: Int): Flow<List<AudioItem>> {
        val manager = audioguideManager.ActiveTripManager(tripId)
        // combine emits only after each of the three flows has emitted once, and then again
        // whenever any of them changes. A null trip gives an empty list.
        return combine(
            manager.observeAudioTrip(),
            manager.observeVisitedPlaces(),
            audioguideManager.currentPlacesRepository.observeCurrentPlace(tripId),
        ) { trip, visited, currentPlace ->
            toAudioItems(trip?.audioPlaces.orEmpty(), visited.map { it.itemId }, currentPlace?.itemId)
        }
    }

    /**
     * A trip whose size is unknown counts as 0 places.
     */
    override suspend fun getAudioPlacesSize(tripId: Int): Int =
        audioguideManager.audioTripRepository.getAudioPlacesSize(tripId) ?: 0

    override suspend fun moveToTheNextItem(tripId: Int) {
        audioguideManager.ActiveTripManager(tripId).moveToTheNextTripPosition()
    }

    override suspend fun resetAudioGuideHistory(tripId: Int) {
        audioguideManager.Database().removeAudioTripHistory(tripId)
    }

    /**
     * For example, take place 12 at position 0, place 11 at position 1 with no location, and place
     * 10 at position 2, with visited [12] and current 10. The result is item 12 marked visited,
     * then item 10 marked current.
     */
    private fun toAudioItems(places: List<AudioPlace>, visited: List<Int>, currentItemId: Int?): List<AudioItem> =
        places.filter { it.location != null }
            .sortedBy { it.position }
            .map { AudioItem(it, isVisited = it.itemId in visited, isCurrentPlace = it.itemId == currentItemId) }
}
