package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Builds the query of a list from a new builder and the modifiers, and runs it.
 */
class SqlItemModifierHandler(
    private val onCreateNewSqlBuilder: () -> ItemSqlBuilder,
    private val onRunBuildSql: suspend (RawSql) -> Unit
) {
    suspend fun handle(modifiers: List<ItemModifier>) {
        onRunBuildSql(SqlItemModifierCreator.createSql(onCreateNewSqlBuilder(), modifiers))
    }
}
