/*
 * Article detail screen state; its defaults show loading only, with no article, success or error.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

data class ArticleDetailViewState(
    val articleDetail: AppArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true
)
