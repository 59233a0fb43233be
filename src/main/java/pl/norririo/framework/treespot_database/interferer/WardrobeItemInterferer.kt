/*
 * Adds the changing room item tables after the database structure is created. It reads the
 * changing_room_item.json asset, parses it into a structure and has the creator save it.
 */
package pl.norririo.framework.treespot_database.interferer

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult

object WardrobeItemInterferer : DatabaseInterferer(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED, "changing_room_item_interferer_tag", true) {
    const val CHANGING_ROOM_ITEM_SQL_FILE_NAME = "changing_room_item.json"

    override fun doInterfer(creator: DatabaseCreator) {
        val string = AssetsReader(DatabaseApplication.application.assets).read(CHANGING_ROOM_ITEM_SQL_FILE_NAME)
        val fetchResult = TreespotParser.parseToStructure(string)
        // Only a SctructureFetchSuccess result is saved. Any other result is ignored and no error
        // is reported.
        if (fetchResult is DatabaseFetchResult.SctructureFetchSuccess){
            creator.saveStructure(fetchResult.structure)
        }
    }

}
