/*
 * Reads articles from the guide database on the IO dispatcher. getArticles turns each row of a
 * caller-built query into an Article, and lets the caller's requestInterferer copy extra columns
 * of that row into an attribute map first. getArticleDetail builds a converter from the item's
 * categories, multimedia and parameter values, which come from the other repositories. It then
 * converts the single row that the id-filtered item query returns.
 */
package pl.norririo.treespot.guideRepository.article

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/** Articles read from the guide database */
internal class SqlArticleRepository(
    private val simpleLoader: SimpleLoader,
    private val categoryRepository: CategoryRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val parameterRepository: ParameterRepository
) : ArticleRepository {

    override suspend fun getArticles(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit): List<Article> =
        withContext(DispatcherProvider.IO) {
            // When simpleLoad gives null, the list comes out empty instead of failing.
            simpleLoader.simpleLoad(sql)?.let { cursor ->
                CursorPrimitivesReader(cursor).readToList { reader ->
                    val attributes = HashMap<String, Any>()
                    // The interferer sees the cursor at the row being converted, so whatever it
                    // puts into attributes belongs to this row only.
                    requestInterferer(CursorPrimitivesModifier(cursor, attributes))
                    // The attributes go into a new HashMap typed Any?, so the converter gets its
                    // own map and not the one the interferer filled.
                    PrimitivesArticleConverter.convert(reader, HashMap<String, Any?>(attributes))
                }
            }.orEmpty()
    }

    override suspend fun getArticleDetail(id: ItemId): ArticleDetail = withContext(DispatcherProvider.IO) {
        // Categories, multimedia and parameters are fetched before the item query runs, so they
        // are loaded even when no row is then found.
        val converter = PrimitivesArticleDetailConverter(
            categories = categoryRepository.getCategoriesOf(id),
            multimediaList = itemMultimediaRepository.get(id),
            params = parameterRepository.getValuesForItem(id)
        )
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
        // Unlike getArticles, a null from simpleLoad here raises IllegalStateException rather than
        // giving an empty result.
        val cursor = checkNotNull(simpleLoader.simpleLoad(sql)) { "Database not opened" }
        // Only the first converted row is used; a query with no rows throws NoSuchElementException
        // naming the raw id.
        CursorPrimitivesReader(cursor).readToList { reader -> converter.convert(reader) }
            .firstOrNull() ?: throw NoSuchElementException("No article ${id.rawValue}")
    }
}
