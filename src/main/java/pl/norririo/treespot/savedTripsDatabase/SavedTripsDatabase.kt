/*
 * Declares the Room database with trip, track point and search point tables at schema version 1,
 * exporting no schema file.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

/**
 * Room database of the routes the user saved.
 */
@Database(
    entities = [TripDb::class, TrackPointDb::class, SearchPointDb::class],
    version = 1,
    exportSchema = false
)
abstract class SavedTripsDatabase : RoomDatabase() {

    abstract fun tripsDao(): TripsDao

    companion object {
        /**
         * The file name passed to Room's builder; the same name reopens the same stored data.
         */
        const val NAME = "saved_trips.db"
    }
}
