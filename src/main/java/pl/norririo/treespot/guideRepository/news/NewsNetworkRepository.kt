/*
 * Fetches news lists, categories and single news details through NewsApi and turns the responses
 * into the common News, NewsCategory and NewsDetail models. Each method runs its call's execute
 * inside withContext on DispatcherProvider.IO, so the blocking request happens on that dispatcher
 * rather than on the caller's thread.
 */
package pl.norririo.treespot.guideRepository.news

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsCategory
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository

internal class NewsNetworkRepository(private val api: NewsApi) : NewsRepository {

    /**
     * A missing body gives an empty list; otherwise each NewsDto is mapped through toNews, keeping
     * the response order.
     */
    override suspend fun getNews(): List<News> = withContext(DispatcherProvider.IO) {
        api.getNews().execute().body()?.let { newsResponse ->
            newsResponse.news.map { newsDto ->
                newsDto.toNews()
            }
        } ?: emptyList()
    }

    /**
     * Same mapping as the unfiltered getNews, but the request is narrowed by the category's raw
     * id.
     */
    override suspend fun getNews(categoryId: ItemId): List<News> = withContext(DispatcherProvider.IO) {
        api.getNewsWithCategory(categoryId = categoryId.rawValue).execute().body()?.let { newsResponse ->
            newsResponse.news.map { newsDto ->
                newsDto.toNews()
            }
        } ?: emptyList()
    }

    override suspend fun getNewsCategories(): List<NewsCategory> = withContext(DispatcherProvider.IO) {
        // The categories body is read as a raw string and parsed here with Moshi, not converted by
        // the API call.
        val newsCategoriesJson = api.getNewsCategories().execute().body()?.string()!!
        // KotlinJsonAdapterFactory lets Moshi build the NewsCategoryJson adapter by reflection
        // over its Kotlin properties.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val body = moshi.adapter(NewsCategoryJson::class.java).fromJson(newsCategoriesJson)
        body!!.categories.map {
            NewsCategory(ItemId(it.id), it.name)
        }
    }

    override suspend fun getNewsDetail(id: ItemId): NewsDetail = withContext(DispatcherProvider.IO) {
        // Images and dates are built by NewsDetailResponseDto.toNewsDetail.
        api.getNewsDetail(articleId = id.rawValue).execute().body()?.toNewsDetail()!!
    }
}
