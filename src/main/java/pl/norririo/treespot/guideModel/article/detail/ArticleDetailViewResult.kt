package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    object LoadingStarted : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            return lastState.copy(
                isLoaded = false,
                isLoading = true,
                isError = false
            )
        }
    }

    class OnArticleLoaded(
        val articleDetail: AppArticleDetail
    ) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {

            getLastCachedLocation()

            return lastState.copy(
                articleDetail = articleDetail,
                isLoaded = true,
                isLoading = false,
                isError = false,
            )
        }
    }

    class ErrorOccured(val requestFailure: RequestFailure) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            return lastState.copy(
                isLoaded = false,
                isLoading = false,
                isError = true,
            )
        }
    }
}
