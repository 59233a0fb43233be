package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Articles of the guide as the application shows them.
 */
interface AppArticleRepository {

    /** Articles the query [sql] selects; [primitivesInterferer] may change what is read from each row. */
    suspend fun getArticles(
        sql: RawSql,
        primitivesInterferer: (PrimitivesModifier) -> Unit = {}
    ): List<AppArticle>
}
