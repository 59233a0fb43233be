/*
 * Declares the Room database over four entity tables and hands out one DAO per area, with Room
 * generating the concrete subclass and each DAO implementation. AudioPlace rows have no DAO of
 * their own and are reached through audioTripDao.
 */
package pl.norririo.library.audioManagerLibrary.database

import androidx.room.Database
import androidx.room.RoomDatabase

import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripDao
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesDao
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesDao
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

/**
 * Schema version 1 with schema export off, so changing any listed entity means raising the
 * version.
 */
@Database(entities = [AudioTrip::class, AudioPlace::class, VisitedPlace::class, CurrentPlace::class], version = 1, exportSchema = false)
abstract class AudioguideDatabase : RoomDatabase() {

    abstract val audioTripDao: AudioTripDao
    abstract val visitedPlacesDao: VisitedPlacesDao
    abstract val currentPlacesDao: CurrentPlacesDao
}
