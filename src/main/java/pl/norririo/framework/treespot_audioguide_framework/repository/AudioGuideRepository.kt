package pl.norririo.framework.treespot_audioguide_framework.repository

import android.location.Location
import kotlinx.coroutines.flow.Flow
import pl.norririo.framework.treespot_audioguide_framework.AudioItem

/**
 * The audio guide of a trip: its places in their order, which were heard and which one is current.
 */
interface AudioGuideRepository {

    suspend fun loadAudioGuide(tripId: Int): List<AudioItem>

    /** The places of the active trip with their distance from [location]. */
    suspend fun updateLocationDistances(location: Location): List<AudioItem>

    fun observeAudioItems(tripId: Int): Flow<List<AudioItem>>

    suspend fun getAudioPlacesSize(tripId: Int): Int

    /** The user moves on: the current place counts as heard and the next one becomes current. */
    suspend fun moveToTheNextItem(tripId: Int)

    /** Forgets the places heard; the trip starts again from its first place. */
    suspend fun resetAudioGuideHistory(tripId: Int)
}
