/*
 * Maps each article-detail outcome to a new view state by copying the previous state. Each result
 * sets exactly one of the success, loading and error flags and clears the other two. Only
 * OnArticleLoaded writes the article.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    object LoadingStarted : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            return lastState.copy(
                showSuccess = false,
                showLoading = true,
                showError = false
            )
        }
    }

    class OnArticleLoaded(
        val articleDetail: AppArticleDetail
    ) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {

            // The return value is discarded, and the state built below does not use it.
            getLastCachedLocation()

            return lastState.copy(
                articleDetail = articleDetail,
                showSuccess = true,
                showLoading = false,
                showError = false,
            )
        }
    }

    /**
     * The failure itself is not stored, and the previously loaded article stays in the state.
     */
    class ErrorOccured(val requestFailure: RequestFailure) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            return lastState.copy(
                showSuccess = false,
                showLoading = false,
                showError = true,
            )
        }
    }
}
