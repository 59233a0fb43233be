/*
 * Suspending reads of the guide's news: the full list, a list narrowed to one category, the
 * category list, and one article's detail.
 */
package pl.norririo.treespot.guideCommon.news.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsCategory
import pl.norririo.treespot.guideCommon.news.NewsDetail

/** News of the guide, read from its server */
interface NewsRepository {
    suspend fun getNews(): List<News>
    /**
     * Takes an ItemId, the same id type that NewsCategory.id holds.
     */
    suspend fun getNews(categoryId: ItemId): List<News>
    suspend fun getNewsCategories(): List<NewsCategory>
    suspend fun getNewsDetail(id: ItemId): NewsDetail
}
