package pl.norririo.framework.core_database.databaseManager

/**
 * Last modification times (server timestamps) of the data held in the local databases.
 */
interface DatabaseUpdateTime {
    val lastModifiedTime: Long
    val lastModifiedBusTime: Long
    val lastModifiedQuestTime: Long
    val lastModifiedStoreTime: Long
    val lastModifiedContentTime: Long
    val lastModifiedRouteTime: Long
    val lastModifiedTrashTime: Long
}
