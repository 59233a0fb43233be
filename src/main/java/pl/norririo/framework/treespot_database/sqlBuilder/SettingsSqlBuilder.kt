/*
 * Builds queries on the setting table, keyed by setting.key, with withValue adding the value
 * column to what is selected.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder

internal class SettingsSqlBuilder: BaseSqlBuilder(){
    override fun idColumn(): String = "setting.key"

    override val tableName: String = "setting"

    fun withValue(): SettingsSqlBuilder {
        columns.add("setting.value")
        return this
    }
}
