/*
 * Stores two schema feature flags in a shared-preferences file, and each flag starts from the
 * matching value in DatabaseApplication.settings. PublicTransportDatabaseStructureChecker sets
 * these flags to true, and the SQL builders read them to choose columns.
 */
package pl.norririo.framework.treespot_public_transport_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

/**
 * This file [PublicTransportApplicationDatabaseSettings] reads real structure loaded in database.
 */
object PublicTransportApplicationDatabaseSettings
    : Preferences("PUBLIC_TRANSPORT_DATABASE_STRUCTURE", DatabaseApplication.application), PublicTransportDatabaseSettings {
    // The preference key repeats the table.column name that the structure checker tests for.
    override var variantEnabled: Boolean by BoolPref(
        "bus_direction_stop.variant",
        DatabaseApplication.settings.publicTransportVariantEnabled
    )
    override var busStopGroupIdEnabled: Boolean by BoolPref(
        "bus_stop.group_id",
        DatabaseApplication.settings.publicTransportBusStopGroupIdEnabled
    )
}
