package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the saved trips' database.
 */
object DatabaseModule {

    private val module = module {
        single {
            // TripsDao.addFullRoute inserts synchronously, and the main map saves its route from the view model's main scope
            Room.databaseBuilder(androidContext(), SavedTripsDatabase::class.java, SavedTripsDatabase.NAME)
                .allowMainThreadQueries()
                .build()
        }
        single { get<SavedTripsDatabase>().tripsDao() }
        single<TripsDbRepository> { RoomTripsDbRepository(get()) }
    }

    operator fun invoke(): Module = module
}
