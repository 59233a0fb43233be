package pl.norririo.library.audioManagerLibrary.database

import androidx.room.RoomDatabase

import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripDao
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesDao
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesDao

abstract class AudioguideDatabase : RoomDatabase() {

    abstract val audioTripDao: AudioTripDao
    abstract val visitedPlacesDao: VisitedPlacesDao
    abstract val currentPlacesDao: CurrentPlacesDao
}
