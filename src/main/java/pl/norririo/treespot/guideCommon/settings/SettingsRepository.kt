package pl.norririo.treespot.guideCommon.settings

/** Settings the guide's CMS sends in the database (table setting) */
interface SettingsRepository {
    /** The value of the setting [key], null when the database has none */
    suspend fun getValue(key: String): String?
}
