/*
 * Defines the Room database holding trips, places, visited places and current places at schema
 * version 2, hands out three DAOs, and supplies a migration that rebuilds the visited_places table
 * from version 1.
 */
package pl.norririo.library.audioManagerLibrary.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import pl.norririo.library.audioManagerLibrary.database.audioTrip.AudioTripDao
import pl.norririo.library.audioManagerLibrary.database.currentPlace.CurrentPlacesDao
import pl.norririo.library.audioManagerLibrary.database.visitedPlaces.VisitedPlacesDao
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

/**
 * The version must match the target of MIGRATION_1_2, and exportSchema = false means Room writes
 * no schema file.
 */
@Database(entities = [AudioTrip::class, AudioPlace::class, VisitedPlace::class, CurrentPlace::class], version = 2, exportSchema = false)
abstract class AudioguideDatabase : RoomDatabase() {

    abstract val audioTripDao: AudioTripDao
    abstract val visitedPlacesDao: VisitedPlacesDao
    abstract val currentPlacesDao: CurrentPlacesDao

    companion object {
        /** Version 1 kept a place visited in one trip only; since version 2 a visit is kept per trip and place. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite cannot change a primary key in place, so the rows are copied into a new
                // table, the old one is dropped and the copy renamed; the drop must come first
                // because the name is still taken.
                db.execSQL("CREATE TABLE visited_places_2 (tripId INTEGER NOT NULL, itemId INTEGER NOT NULL, PRIMARY KEY(tripId, itemId))")
                db.execSQL("INSERT INTO visited_places_2 SELECT tripId, itemId FROM visited_places ORDER BY rowid")
                db.execSQL("DROP TABLE visited_places")
                db.execSQL("ALTER TABLE visited_places_2 RENAME TO visited_places")
            }
        }
    }
}
