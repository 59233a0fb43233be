/*
 * Reads a bundled JSON asset, parses it into a database structure and passes that structure to the
 * creator for saving, in the phase tagged AFTER_STRUCTURE_CREATED.
 */
package pl.norririo.framework.treespot_quest_database.interferer

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult

object QuestPlayInterferer : DatabaseInterferer(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED , "quest_play_interferer_tag"){

    override fun doInterfer(creator: DatabaseCreator) {
        val reader = AssetsReader(DatabaseApplication.application.assets)
        val response = reader.read(QUEST_SQL_FILE_NAME)

        val result = TreespotParser.parseToStructure(response)

        // Any other parse result is dropped without saving or reporting an error.
        if (result is DatabaseFetchResult.SctructureFetchSuccess) {
            creator.saveStructure(result.structure)
        }
    }

    /**
     * Asset path read by doInterfer; renaming the asset means changing this constant.
     */
    const val QUEST_SQL_FILE_NAME = "quest_play_structure.json"

}
