/*
 * Inspects a database structure description for two optional columns, variant in
 * bus_direction_stop and group_id in bus_stop, and stores each result as a flag in
 * PublicTransportApplicationDatabaseSettings.
 */
package pl.norririo.framework.treespot_public_transport_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName

/**
 * This file [PublicTransportDatabaseStructureChecker]
 * checks if some features, have been loaded to database
 */
class PublicTransportDatabaseStructureChecker : DatabaseStructureChecker {
    override fun check(structure: String) {
        val variantEnabled =
            structure.columnExists("bus_direction_stop", "bus_direction_stop.variant".removeTableName())
        val busStopGroupIdEnabled =
            structure.columnExists("bus_stop", "bus_stop.group_id".removeTableName())
        // Both flags are overwritten on every call, so they reflect only the latest structure
        // checked.
        PublicTransportApplicationDatabaseSettings.variantEnabled = variantEnabled
        PublicTransportApplicationDatabaseSettings.busStopGroupIdEnabled = busStopGroupIdEnabled
    }
}
