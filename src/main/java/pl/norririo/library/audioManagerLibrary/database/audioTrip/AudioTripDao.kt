/*
 * Room data-access interface for trips, the places that belong to them, and a join against the
 * current-place table. Writes come in two conflict modes: REPLACE for single-row upserts, and
 * IGNORE for the bulk insert that addAudioTripWithPlaces runs inside one transaction. Reads come
 * both as blocking one-shot calls and as Flows that Room re-emits whenever the queried tables
 * change.
 */
package pl.norririo.library.audioManagerLibrary.database.audioTrip

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces

@Dao
interface AudioTripDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAudioTrip(trip: AudioTrip): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAudioPlace(place: AudioPlace): Long

    /**
     * IGNORE leaves an existing row with the same key untouched and returns -1 instead of a row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addAudioTripSync(trip: AudioTrip): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addAudioPlaceSync(place: AudioPlace): Long

    // Inserts the trip, then each of its places linked to the trip id; returns the place row ids
    @Transaction
    fun addAudioTripWithPlaces(trip: AudioTripWithPlaces): List<Long> = with(trip) {
        addAudioTripSync(audioTrip)
        // A null place list yields an empty result; otherwise there is one entry per place, with
        // -1 for any place that already existed.
        audioPlaces?.map {
            // Overwrites tripId on each caller-supplied place, using the id held by audioTrip
            // rather than the value returned by the trip insert.
            it.apply { tripId = audioTrip.id }
            addAudioPlaceSync(it)
        }.orEmpty()
    }

    @Transaction
    @Query("SELECT * FROM audiotrip WHERE audiotrip.id=:tripId")
    fun observeAudioTrip(tripId: Int): Flow<AudioTripWithPlaces?>

    @Transaction
    @Query("SELECT * FROM audiotrip WHERE audiotrip.id=:tripId")
    fun getAudioTrip(tripId: Int): AudioTripWithPlaces?

    @Transaction
    @Query("SELECT * FROM audiotrip")
    fun getAudioTrips(): List<AudioTripWithPlaces>

    @Transaction
    @Query("SELECT * FROM audiotrip")
    fun observeAudioTrips(): Flow<List<AudioTripWithPlaces>>

    /**
     * Zero for a trip with no places or an unknown id.
     */
    @Transaction
    @Query("SELECT COUNT(*) FROM audioplaces WHERE audioplaces.tripId=:tripId")
    fun getAudioPlacesSize(tripId: Int): Int

    @Transaction
    @Query("SELECT * FROM audioplaces WHERE audioplaces.tripId=:tripId")
    fun observeAudioPlaces(tripId: Int): Flow<List<AudioPlace>>

    @Transaction
    @Query("SELECT * FROM audioplaces WHERE audioplaces.tripId=:tripId")
    fun getAudioPlaces(tripId: Int): List<AudioPlace>

    @Transaction
    @Query("SELECT * FROM audioplaces")
    fun getAudioPlaces(): List<AudioPlace>

    /**
     * The inner join keeps only the place whose trip and item ids both match a current_places row
     * for this trip.
     */
    @Transaction
    @Query("SELECT audioplaces.* FROM audioplaces INNER JOIN current_places ON current_places.tripId = audioplaces.tripId AND current_places.itemId = audioplaces.itemId WHERE audioplaces.tripId=:tripId")
    fun observeCurrentAudioPlace(tripId: Int): Flow<AudioPlace>

    @Transaction
    @Query("DELETE FROM audiotrip WHERE audiotrip.id = :tripId")
    fun removeAudioTrip(tripId: Int): Int

    @Query("DELETE FROM audioplaces WHERE audioplaces.tripId = :tripId")
    fun removeAudioPlaces(tripId: Int): Int
}
