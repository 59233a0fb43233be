/*
 * Turns a SQL builder into the raw SQL that task queries run.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

// Builds the query pushed to the relay.
internal object QuestTaskRepositoryQuestTaskCreatorClosure1x1 : (SqlBuilder) -> RawSql {
    /**
     * buildSql runs on every call, and nothing is cached here.
     */
    override fun invoke(sqlBuilder: SqlBuilder): RawSql = sqlBuilder.buildSql()
}
