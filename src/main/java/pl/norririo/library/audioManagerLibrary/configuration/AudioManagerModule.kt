/*
 * Registers in Koin one audio guide Room database, opened from the application context under a
 * fixed file name, and three repositories that each wrap one of its DAOs. Each definition is a
 * single, so the database is built on its first request and all three repositories share that one
 * instance.
 */
package pl.norririo.library.audioManagerLibrary.configuration

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pl.norririo.library.audioManagerLibrary.database.AudioguideDatabase
import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripRepository
import pl.norririo.library.audioManagerLibrary.database.audioTrip.RoomAudioTripRepository
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.currentPlace.RoomCurrentPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.RoomVisitedPlacesRepository
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesRepository

/**
 * Koin definitions of the audio guide's Room database and its repositories.
 */
object AudioManagerModule {

    private const val DATABASE_NAME = "audioguide.db"

    val module = module {
        // Opening a version 1 file upgrades it through MIGRATION_1_2; allowMainThreadQueries stops
        // Room from throwing when a DAO is called on the main thread.
        single { Room.databaseBuilder(androidContext(), AudioguideDatabase::class.java, DATABASE_NAME)
            .addMigrations(AudioguideDatabase.MIGRATION_1_2).allowMainThreadQueries().build() }
        // get<AudioguideDatabase>() resolves the single above, so asking for any repository first
        // builds the database if nothing has built it yet.
        single<AudioTripRepository> { RoomAudioTripRepository(get<AudioguideDatabase>().audioTripDao) }
        single<VisitedPlacesRepository> { RoomVisitedPlacesRepository(get<AudioguideDatabase>().visitedPlacesDao) }
        single<CurrentPlacesRepository> { RoomCurrentPlacesRepository(get<AudioguideDatabase>().currentPlacesDao) }
    }
}
