/*
 * Loads the planner tables into the database once its base structure exists: the bundled
 * planner.json asset is read, parsed into a structure and passed to the creator to save.
 * beforeInterfer is meant to run ahead of doInterfer and flags this interferer's tag as executed
 * when the Treespot memory already records the planner as created.
 */
package pl.norririo.framework.treespot_database.interferer

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

object PlannerInterferer : DatabaseInterferer(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED, "planner_interferer_tag", true) {
    const val PLANNER_SQL_FILE_NAME = "planner.json"

    override fun beforeInterfer() {
        if (TreespotDatabaseManager.memory.isPlannerCreated){
            Memory.setExecuted(tag, true)
        }
    }

    override fun doInterfer(creator: DatabaseCreator) {
        val string = AssetsReader(DatabaseApplication.application.assets).read(PLANNER_SQL_FILE_NAME)
        val fetchResult = TreespotParser.parseToStructure(string)
        // Any parse result other than SctructureFetchSuccess is dropped, so nothing is saved and
        // no error is raised.
        if (fetchResult is DatabaseFetchResult.SctructureFetchSuccess){
            creator.saveStructure(fetchResult.structure)
        }
    }


}
