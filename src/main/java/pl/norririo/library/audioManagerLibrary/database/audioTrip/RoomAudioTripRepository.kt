/*
 * Adapts AudioTripDao to the repository contract by forwarding each call unchanged. Only
 * addAudioTripWithPlaces moves its work to another dispatcher. Every other suspend method runs the
 * blocking DAO call on the caller's context, and the Flow methods return Room's observable queries
 * as they are.
 */
package pl.norririo.library.audioManagerLibrary.database.audioTrip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces

internal class RoomAudioTripRepository(
    private val audioTripDao: AudioTripDao
) : AudioTripRepository {

    /**
     * True when the DAO returned at least one entry, counting -1 entries for ignored places. For
     * example, two places with one duplicate give [5, -1] and true. A trip with null or empty
     * places gives false, although the trip insert still ran.
     */
    override suspend fun addAudioTripWithPlaces(trip: AudioTripWithPlaces): Boolean = coroutineScope {
        withContext(Dispatchers.Default) {
            audioTripDao.addAudioTripWithPlaces(trip).isNotEmpty()
        }
    }

    override suspend fun getAudioTrips(): List<AudioTripWithPlaces> {
        return audioTripDao.getAudioTrips()
    }

    /**
     * Declared as a non-null Int, narrowing the interface's Int? return type.
     */
    override suspend fun getAudioPlacesSize(tripId: Int): Int {
        return audioTripDao.getAudioPlacesSize(tripId)
    }

    /**
     * The DAO's non-null Flow<AudioPlace> is returned as Flow<AudioPlace?>, which Kotlin allows
     * because Flow is covariant.
     */
    override fun observeCurrentAudioPlace(tripId: Int): Flow<AudioPlace?> {
        return audioTripDao.observeCurrentAudioPlace(tripId)
    }

    override suspend fun removeAudioTrip(tripId: Int): Int {
        return audioTripDao.removeAudioTrip(tripId)
    }

    override suspend fun removeAudioPlaces(tripId: Int): Int {
        return audioTripDao.removeAudioPlaces(tripId)
    }

    override suspend fun addAudioPlace(place: AudioPlace): Long {
        return audioTripDao.addAudioPlace(place)
    }

    override fun observeAudioTrips(): Flow<List<AudioTripWithPlaces>> {
        return audioTripDao.observeAudioTrips()
    }

    override fun observeAudioTrip(tripId: Int): Flow<AudioTripWithPlaces?> {
        return audioTripDao.observeAudioTrip(tripId)
    }

    override suspend fun getAudioPlaces(tripId: Int): List<AudioPlace> {
        return audioTripDao.getAudioPlaces(tripId)
    }

    override suspend fun getAudioPlaces(): List<AudioPlace> {
        return audioTripDao.getAudioPlaces()
    }

    override fun observeAudioPlaces(tripId: Int): Flow<List<AudioPlace>> {
        return audioTripDao.observeAudioPlaces(tripId)
    }

    override suspend fun addAudioTrip(trip: AudioTrip): Long {
        return audioTripDao.addAudioTrip(trip)
    }

    override suspend fun getAudioTrip(tripId: Int): AudioTripWithPlaces? {
        return audioTripDao.getAudioTrip(tripId)
    }
}
