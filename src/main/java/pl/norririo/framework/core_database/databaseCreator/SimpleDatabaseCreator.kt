/*
 * Builds a database's tables from a JSON list of SQL statements in the assets and records in
 * DatabaseManagerMemory that it did so for the configured version. The configured interferers of
 * the before and after types run around the statements, in sequence order. The structure checker
 * sees the statements joined by newlines. A rebuilt structure clears the data-saved flag, which
 * DatabaseAssetsUpdater reads to refill the data.
 */
package pl.norririo.framework.core_database.databaseCreator

import android.app.Application
import android.database.SQLException
import java.io.IOException
import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.state.DatabaseState

/**
 * Creates the structure of a database from the application's assets
 * ([DatabaseConfiguration.databaseStructureFile]: a JSON list of SQL statements),
 * once per [DatabaseConfiguration.dataBaseVersion].
 */
class SimpleDatabaseCreator(
    private val databaseConfiguration: DatabaseConfiguration,
    private val treespotDatabaseHelper: TreespotDatabaseHelper,
    private val databaseStructureChecker: DatabaseStructureChecker,
    application: Application
) : DatabaseCreator {

    private val assetsReader = AssetsReader(application.assets)
    private val memory = DatabaseManagerMemory(application)

    /**
     * @return state of the database: structure ready when it exists, data ready when the data was saved into it
     */
    fun updateStructureFromAssets(): DatabaseState {
        val name = databaseConfiguration.dataBaseName
        // Both checks must pass. Once setDatabaseVersion below has stored the current
        // dataBaseVersion, later launches with that same version skip the whole block.
        val structureUpToDate = memory.isDatabaseStructureSaved(name) &&
                memory.isLatestDatabaseStructure(name, databaseConfiguration.dataBaseVersion)
        if (!structureUpToDate) {
            val structureJson = try {
                assetsReader.read(databaseConfiguration.databaseStructureFile)
            } catch (e: IOException) {
                // A missing or unreadable structure asset is not fatal: the caller gets a default
                // state and the memory flags stay untouched, so the next call tries again.
                println("No structure of database $name in assets: $e")
                return DatabaseState()
            }
            val result = TreespotParser.parseToStructure(structureJson)
            if (result !is DatabaseFetchResult.SctructureFetchSuccess) {
                return DatabaseState()
            }
            runInterferers(DatabaseInterferer.Type.BEFORE_STRUCTURE_CREATED)
            saveStructure(result.structure)
            databaseStructureChecker.check(result.structure.joinToString("\n"))
            runInterferers(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED)
            // The flags are written only after the statements ran, so an exception earlier leaves
            // the structure to be rebuilt next time.
            memory.setDatabaseStructureSaved(name, true)
            memory.setDatabaseVersion(name, databaseConfiguration.dataBaseVersion)
            // A new structure needs its data saved again
            memory.setDatabaseDataSaved(name, false)
        }
        return DatabaseState(structureReady = true, dataReady = memory.isDatabaseDataSaved(name))
    }

    override fun saveStructure(structure: List<String>) {
        treespotDatabaseHelper.writableDatabase.transaction {
            // Each statement runs on its own. A failing one is logged and skipped, the rest of the
            // structure is still created and the transaction still commits.
            structure.filter { it.isNotBlank() }.forEach { statement ->
                try {
                    execSQL(statement)
                } catch (e: SQLException) {
                    println("Skipping statement of ${databaseConfiguration.dataBaseName}: $e")
                }
            }
        }
    }

    private fun runInterferers(type: DatabaseInterferer.Type) {
        databaseConfiguration.databaseInterferers
            .filter { it.type == type }
            .sortedBy { it.sequence }
            .forEach { it.interfer(this) }
    }
}
