/*
 * Adds the collection tables after the database structure is created. It reads the collection.json
 * asset, parses it into a structure and gives that structure to the creator to save.
 */
package pl.norririo.framework.treespot_database.interferer

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult

object WardrobeCollectionInterferer : DatabaseInterferer(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED, "collection_interferer_tag", true) {
    const val COLLECTION_SQL_FILE_NAME = "collection.json"

    /**
     * Unlike the planner interferer, this one does no check beforehand, so the asset is parsed
     * every time this runs.
     */
    override fun doInterfer(creator: DatabaseCreator) {
        val string = AssetsReader(DatabaseApplication.application.assets).read(COLLECTION_SQL_FILE_NAME)
        val fetchResult = TreespotParser.parseToStructure(string)
        // A failed parse leaves the database as it is and raises no error.
        if (fetchResult is DatabaseFetchResult.SctructureFetchSuccess){
            creator.saveStructure(fetchResult.structure)
        }
    }

}
