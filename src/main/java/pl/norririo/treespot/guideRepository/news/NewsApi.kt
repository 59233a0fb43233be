/*
 * Declares the Retrofit endpoints for news categories, news lists and article or item details,
 * each returning an unexecuted Call that the caller must execute or enqueue. Every path starts
 * with a language segment that defaults to the current locale's language code, read when the
 * method is called.
 */
package pl.norririo.treespot.guideRepository.news

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.treespot.guideRepository.news.model.NewsDetailResponseDto
import pl.norririo.treespot.guideRepository.news.model.NewsResponseDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface NewsApi {

    @GET("{lang}/api/newsCategories")
    fun getNewsCategories(
        @Path("lang") lang: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>


    @GET("{lang}/api/news")
    fun getNews(
        @Path("lang") lang: String = LanguageManager.currentLocale.language
    ): Call<NewsResponseDto>

        /**
         * Hits the same endpoint as getNews, filtered by the category query parameter; because
         * lang comes first with a default, callers pass categoryId by name.
         */
        @GET("{lang}/api/news")
    fun getNewsWithCategory(
        @Path("lang") lang: String = LanguageManager.currentLocale.language,
        @Query("category") categoryId:Int
    ): Call<NewsResponseDto>


    @GET("{lang}/api/article/{id}")
    fun getNewsDetail(
        @Path("id") articleId: Int?,
        @Path("lang") lang: String = LanguageManager.currentLocale.language
    ): Call<NewsDetailResponseDto>

    @GET("{lang}/api/item/{id}")
    fun getItemNewsDetail(
        @Path("id") articleId: Int?,
        @Path("lang") lang: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>

}
