/*
 * Loads an article's detail from the guide's ArticleRepository and copies it field by field into
 * the application's AppArticleDetail, wrapping the article itself in AppArticle.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class AppArticleDetailRepositoryImpl(
    private val articleRepository: ArticleRepository
) : AppArticleDetailRepository {

    /**
     * A failure of the underlying repository propagates to the caller unchanged.
     */
    override suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail {
        val articleDetail = articleRepository.getArticleDetail(itemId)
        // Several fields are renamed on the way: groupId becomes parentId, categories becomes
        // inCategories, multimediaList becomes multimedia, and date becomes dateModify.
        return AppArticleDetail(
            article = AppArticle(articleDetail.article),
            description = articleDetail.description,
            parentId = articleDetail.groupId,
            inCategories = articleDetail.categories,
            multimedia = articleDetail.multimediaList,
            dateAdd = articleDetail.dateAdd,
            dateModify = articleDetail.date,
            params = articleDetail.params,
        )
    }
}
