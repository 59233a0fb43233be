/*
 * Holds nullable last-modified times, as Long values, for the general, bus, quest, store, content,
 * route and trash categories.
 */
package pl.norririo.framework.core_database.updater.models

data class UpdateTimeModel(
    val lastModifiedTime: Long?,
    val lastModifiedBusTime: Long?,
    val lastModifiedQuestTime: Long?,
    val lastModifiedStoreTime: Long?,
    val lastModifiedContentTime: Long?,
    val lastModifiedRouteTime: Long?,
    val lastModifiedTrashTime: Long?
)
