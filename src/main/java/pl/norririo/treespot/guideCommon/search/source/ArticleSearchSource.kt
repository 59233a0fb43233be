/*
 * Supplies articles to the search library by implementing the two hooks of CachedSearchSource.
 * loadEntities fetches every item of type ARTICLE from the repository, and mapToSearchResult turns
 * each article into a SearchResultArticle with a photo icon. The nested Factory keeps the
 * constructor arguments so that new sources can be built through the SourceFactory interface.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle

class ArticleSearchSource(
    private val articleRepository: ArticleRepository,
    private val photoSize: ImageSize,
    private val noPhoto: Photo,
): CachedSearchSource<Article>() {

    override suspend fun loadEntities(): List<Article> {
        // The query is limited to items whose type equals ItemType.ARTICLE, so events and other
        // item types stay out of these results.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByType {
                FilterOption.EQ(it, ItemType.ARTICLE)
            }
            .buildSql()
        // toMutableList copies the repository result into a new list before it is returned.
        return articleRepository.getArticles(sql).toMutableList()
    }

    /**
     * The result carries the article id and uses the article name as queryKey. getPhoto receives
     * both the configured photoSize and the noPhoto placeholder given to the constructor.
     */
    override suspend fun mapToSearchResult(entity: Article): SearchResult {
        return SearchResultArticle(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getPhoto(photoSize, noPhoto),
        )
    }

    class Factory(
        private val articleRepository: ArticleRepository,
        private val photoSize: ImageSize,
        val noPhoto: Photo,
    ): SourceFactory {
        /**
         * Each call builds a new ArticleSearchSource that shares the same repository, photo size
         * and placeholder photo.
         */
        override fun create(): SearchSource {
            return ArticleSearchSource(articleRepository, photoSize, noPhoto)
        }
    }

}
