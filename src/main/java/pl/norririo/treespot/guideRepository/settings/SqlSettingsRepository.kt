/*
 * Reads a single setting's value by key from the settings table, giving null when the value is
 * absent.
 */
package pl.norririo.treespot.guideRepository.settings

import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.SettingsSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

internal class SqlSettingsRepository(private val simpleLoader: DatabaseCoroutineSimpleLoader) : SettingsRepository {

    override suspend fun getValue(key: String): String? {
        val sql = SettingsSqlBuilder()
            .withValue()
            .filterById { FilterOption.EQ(it, key) }
            .buildSql()
        // use closes the cursor once the value has been read.
        return simpleLoader.load(sql).use { cursor ->
            val index = cursor.getColumnIndex("value")
            // The result is null when no row matches the key, the value column is missing, or the
            // stored value is NULL.
            if (cursor.moveToFirst() && index != -1 && !cursor.isNull(index)) cursor.getString(index) else null
        }
    }
}
