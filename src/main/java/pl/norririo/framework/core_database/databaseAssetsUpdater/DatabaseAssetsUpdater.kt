/*
 * Copies the data file from the assets into a database whose structure already exists, once per
 * database name. The file is parsed by TreespotParser and written by Saver. After that, the saved
 * flag in DatabaseManagerMemory and the controlled database's state are set, and the update times
 * are read from a separate asset. Later calls return NotNeeded because of that flag. The structure
 * has to be built first, as SimpleDatabaseCreator does, or nothing is saved.
 */
package pl.norririo.framework.core_database.databaseAssetsUpdater

import android.app.Application
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.core_database.updater.save.Saver
import pl.norririo.framework.core_database.updater.state.DatabaseState

/**
 * Fills a newly created database with the data shipped in the application's assets
 * ([DatabaseConfiguration.databaseDataFile], modification times in [DatabaseConfiguration.UPDATE_TIME_JSON_NAME]).
 */
class DatabaseAssetsUpdater(
    private val controlledDatabase: ControlledDatabase,
    private val application: Application
) {
    private val memory = DatabaseManagerMemory(application)

    fun update(): UpdateResponse {
        val configuration = controlledDatabase.databaseConfiguration
        val name = configuration.dataBaseName
        // Skips when the structure is not ready yet or the data was saved before, as on a second
        // launch with the flag already true.
        if (!controlledDatabase.currentState.structureReady || memory.isDatabaseDataSaved(name)) {
            return UpdateResponse.NotNeeded
        }
        return try {
            application.assets.open(configuration.databaseDataFile).use { stream ->
                when (val result = TreespotParser.parseIntoUpdateModel(stream)) {
                    is DatabaseFetchResult.DataFetchLazySuccess -> Saver(controlledDatabase).saveFromAssets(result.data)
                    is DatabaseFetchResult.DataFetchSuccess -> Saver(controlledDatabase).saveFromAssets(result.data)
                    is DatabaseFetchResult.Error -> return UpdateResponse.Error(result.throwable)
                    is DatabaseFetchResult.SctructureFetchSuccess -> return UpdateResponse.Error(IllegalStateException())
                }
            }
            // The flag is set only after the save returned, so a parse error or an IOException
            // leaves it false and the next call tries again.
            memory.setDatabaseDataSaved(name, true)
            controlledDatabase.setDatabaseState(DatabaseState(structureReady = true, dataReady = true))
            UpdateResponse.Success(readUpdateTime())
        } catch (e: IOException) {
            UpdateResponse.Error(e)
        }
    }

    /**
     * A missing time file gives null, not an error, since the data is already saved by then.
     */
    private fun readUpdateTime(): UpdateTimeModel? = try {
        val json = AssetsReader(application.assets).read(DatabaseConfiguration.UPDATE_TIME_JSON_NAME)
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UpdateTimeModel::class.java).fromJson(json)
    } catch (e: IOException) {
        null
    }
}
