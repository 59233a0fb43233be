package pl.norririo.framework.treespot_quest_framework.repository

import android.util.Log
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Logs the query before it is run.
internal object QuestLevelRepositoryQuestLevelListCreatorClosure1x2 : (RawSql) -> Unit {
    override fun invoke(rawSql: RawSql) {
        Log.d("QuestRepository", rawSql.sql)
    }
}
