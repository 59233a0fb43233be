package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

/** Optional database columns of the guide: the defaults (the structure checker turns on those the database has) */
internal object DatabaseSettings : AbstractDatabaseSettings()
