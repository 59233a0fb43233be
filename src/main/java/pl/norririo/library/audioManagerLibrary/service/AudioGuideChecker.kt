/*
 * Decides whether an audio place may be offered: isVisited matches visited records to a place by
 * itemId, and checkOrder applies the mode given at construction, passing any place when unordered
 * or, when ordered, judging it by its position relative to the current place.
 */
package pl.norririo.library.audioManagerLibrary.service

import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

class AudioGuideChecker(private val audioGuideMode: AudioguideMode) {

    fun isVisited(visitedPlaces: List<VisitedPlace>, audioPlace: AudioPlace): Boolean {
        return visitedPlaces.any { it.itemId == audioPlace.itemId }
    }

    fun checkOrder(
        audioTrip: AudioTripWithPlaces,
        currentPlaceId: Int?,
        newAudioPlace: AudioPlace
    ): Boolean {
        return when (audioGuideMode) {
            AudioguideMode.WITHOUT_ORDER -> true
            AudioguideMode.WITH_ORDER -> {
                // In ordered mode a null current place id rejects every place.
                currentPlaceId?.let {
                    val indexPlaceToVisit =
                        audioTrip.audioPlaces?.indexOfFirst { it.itemId == newAudioPlace.itemId }
                    val indexPlaceVisit =
                        audioTrip.audioPlaces?.indexOfFirst { it.itemId == currentPlaceId }
                    // Current place is not part of the trip: only the first place is allowed
                    if (indexPlaceVisit == -1) {
                        indexPlaceToVisit == 0
                    } else {
                        // With trip place ids 5, 7, 9 and current id 7, only the place with id 7
                        // passes; with current id 42, only id 5 passes.
                        indexPlaceToVisit == indexPlaceVisit
                    }

                } ?: false
            }
        }
    }
}
