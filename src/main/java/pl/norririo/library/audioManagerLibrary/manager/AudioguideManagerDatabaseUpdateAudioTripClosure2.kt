/*
 * The change check compares a freshly prepared place list with the stored one by list equality, so
 * element order and every field of each place count.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace

// Rewrites the trip when its name or places changed; returns whether it was rewritten.
internal class AudioguideManagerDatabaseUpdateAudioTripClosure2(
    private val database: AudioguideManager.Database,
    private val tripId: Int,
    private val name: String,
    private val manager: AudioguideManager,
    private val audioGuidePlaceList: List<AudioguidePlace>
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val stored = manager.audioTripRepository.getAudioTrip(tripId)
        val places = manager.prepareAudioList(tripId, audioGuidePlaceList)
        // A trip that is not stored always counts as changed. Example: stored name "Old", given
        // name "New", same places: it is rewritten and true is returned.
        if (stored != null && stored.audioTrip.name == name && stored.audioPlaces == places) {
            return false
        }
        database.addAudioTrip(tripId, name, audioGuidePlaceList)
        return true
    }
}
