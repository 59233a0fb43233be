/*
 * Finds the trip place the user has reached at a location. It loads the trip, its current place
 * and its visited places from the repositories, then returns the first trip place, in list order,
 * that is within its radius, allowed by the order rules and not yet visited. It returns null when
 * the trip is missing or no place qualifies.
 */
package pl.norririo.library.audioManagerLibrary.service

import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripRepository
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesRepository
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters

class AudioGuideLocationChecker(
    audioGuideMode: AudioguideMode,
    private val audioTripRepository: AudioTripRepository,
    private val visitedPlacesRepository: VisitedPlacesRepository,
    private val currentPlacesRepository: CurrentPlacesRepository
) {

    private val audioGuideChecker = AudioGuideChecker(audioGuideMode = audioGuideMode)

    suspend fun checkLocation(
        tripId: Int,
        location: LatLngAlt
    ): AudioPlace? {
        // Each of the three reads happens once per call, so every candidate is checked against the
        // same data.
        val audioTrip = audioTripRepository.getAudioTrip(tripId = tripId)
        val currentPlaceId = currentPlacesRepository.getCurrentPlace(tripId = tripId)?.itemId
        val visitedPlaces = visitedPlacesRepository.getVisitedPlaces(tripId = tripId)
        return audioTrip?.audioPlaces?.firstOrNull {
            isNearBy(
                location = location,
                audioPlace = it
            ) &&
            audioGuideChecker.checkOrder(
                    audioTrip = audioTrip,
                    currentPlaceId = currentPlaceId,
                    newAudioPlace = it
            ) &&
            !audioGuideChecker.isVisited(
                    visitedPlaces = visitedPlaces,
                    audioPlace = it
            )
        }
    }

    private fun isNearBy(
        location: LatLngAlt,
        audioPlace: AudioPlace
    ): Boolean {
        return audioPlace.location?.let {
            // A place without a location is never near. The bound is inclusive, so with a radius
            // of 50 a distance of exactly 50 meters counts.
            location.distanceToPoint(secondPoint = it) <= audioPlace.locationRadius.meters
        } ?: false
    }
}
