/*
 * Declares suspending lookups of the guide's articles: a list of articles selected by a raw SQL
 * query, and the detail of one article found by its id.
 */
package pl.norririo.treespot.guideCommon.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/** Articles of the guide */
interface ArticleRepository {
    /**
     * Articles selected by sql; requestInterferer receives a PrimitivesModifier, and by default
     * does nothing with it.
     */
    suspend fun getArticles(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit = {}): List<Article>
    suspend fun getArticleDetail(id: ItemId): ArticleDetail
}
