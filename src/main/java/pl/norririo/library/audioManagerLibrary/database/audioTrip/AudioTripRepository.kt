/*
 * Storage-agnostic contract for trips and their places. One-shot reads and writes are suspend
 * functions, while observers are plain functions returning Flows that callers collect for updates.
 */
package pl.norririo.library.audioManagerLibrary.database.audioTrip

import kotlinx.coroutines.flow.Flow

import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces

interface AudioTripRepository {
    suspend fun addAudioTrip(trip: AudioTrip): Long

    suspend fun addAudioPlace(place: AudioPlace): Long

    /**
     * Reports a single flag rather than the row ids that the insert produces.
     */
    suspend fun addAudioTripWithPlaces(trip: AudioTripWithPlaces): Boolean

    suspend fun getAudioTrips(): List<AudioTripWithPlaces>

    fun observeAudioTrips(): Flow<List<AudioTripWithPlaces>>

    fun observeAudioTrip(tripId: Int): Flow<AudioTripWithPlaces?>

    suspend fun getAudioTrip(tripId: Int): AudioTripWithPlaces?

    suspend fun getAudioPlacesSize(tripId: Int): Int?

    suspend fun getAudioPlaces(tripId: Int): List<AudioPlace>

    fun observeAudioPlaces(tripId: Int): Flow<List<AudioPlace>>

    /**
     * The element type is nullable, so collectors must handle an absent place.
     */
    fun observeCurrentAudioPlace(tripId: Int): Flow<AudioPlace?>

    suspend fun getAudioPlaces(): List<AudioPlace>

    suspend fun removeAudioTrip(tripId: Int): Int

    suspend fun removeAudioPlaces(tripId: Int): Int
}
