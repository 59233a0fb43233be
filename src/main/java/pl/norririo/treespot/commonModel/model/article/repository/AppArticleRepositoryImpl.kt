/*
 * Forwards article queries to the guide's ArticleRepository and wraps each returned article in
 * AppArticle.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppArticleRepositoryImpl(
    private val articleRepository: ArticleRepository
) : AppArticleRepository {

    /**
     * The SQL and the modifier callback are passed through unchanged. The result keeps the
     * repository's order, and an empty result gives an empty list.
     */
    override suspend fun getArticles(
        sql: RawSql,
        primitivesInterferer: (PrimitivesModifier) -> Unit
    ): List<AppArticle> = articleRepository.getArticles(sql, primitivesInterferer).map { AppArticle(it) }
}
