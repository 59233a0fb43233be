/*
 * Drives the article detail screen. Each load result is written to resultData, and scanMap folds
 * it into the exposed state by passing it, with the previous state, to mapResultToViewState.
 * One-shot effects such as the analytics event go out through effectData. Database update signals
 * reload whichever article the current state holds, so reloads do nothing until loadArticle has
 * produced a loaded article.
 */
package pl.norririo.treespot.guideModel.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class ArticleDetailViewModel(
    private val repository: AppArticleDetailRepository
) : BaseCoroutineViewModel() {

    /**
     * Lets loadArticle route every call through executeOnce under the single key "loadArticle".
     */
    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<ArticleDetailViewResult>()

    private val mutableStateData = MediatorLiveData<ArticleDetailViewState>()
    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<ArticleDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<ArticleDetailViewEffect>> = mutableEffectData
    var wasAudioInitialized: Boolean = false

    init {
        // Starts from an empty ArticleDetailViewState, and each new resultData value replaces the
        // state with result.toViewState(lastState).
        mutableStateData.scanMap(
            initialValue = ArticleDetailViewState(),
            source = resultData,
            function = ::mapResultToViewState
        )

        launch {
            // Reload the shown article whenever the database gets updated
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadArticle()
            }
        }
    }

    internal fun mapResultToViewState(
        lastState: ArticleDetailViewState,
        result: ArticleDetailViewResult
    ): ArticleDetailViewState {
        return result.toViewState(lastState)
    }

    fun loadArticle(itemId: ItemId) {
        functionBlock.executeOnce("loadArticle") {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // This is set synchronously before the coroutine starts, so the loading state is in place
        // before any loaded or error result can arrive.
        resultData.value = ArticleDetailViewResult.LoadingStarted
        launch {
            try {
                val articleDetail = repository.getArticleDetail(itemId)
                resultData.changeValue(ArticleDetailViewResult.OnArticleLoaded(articleDetail))

                // Posted only after a successful fetch, as a one-shot event.
                mutableEffectData.postEvent(ArticleDetailViewEffect.SendAnalytics(articleDetail.article.article.id, articleDetail.article.name))
            } catch (error: Throwable) {
                // Any failure from the repository becomes an error result that is folded into the
                // state.
                resultData.changeValue(ArticleDetailViewResult.ErrorOccured(RequestFailure(error)))
            }
        }
    }

    internal fun reloadArticle(){
        // This calls load directly rather than loadArticle, so the executeOnce guard does not
        // apply to reloads.
        mutableStateData.value?.articleDetail?.article?.id?.let {
            load(it)
        }
    }
}
