/*
 * Loads the quest ranking and exposes it as view state. Each load posts a loading result, then a
 * loaded or error result. Every result is combined with the previous state to form the next one,
 * and entries whose login equals the signed-in user's login are marked as that user's position.
 */
package pl.norririo.treespot.featureUser.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.ranking.RankingResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewResult
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

/**
 * The users' ranking, the signed-in user's position marked.
 */
class RankingViewModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<TreespotUserData>,
) : CoroutineViewModel() {

    private val mutableViewStateLiveData = MediatorLiveData<RankingViewState>()
    val viewStateLiveData: LiveData<RankingViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<RankingViewResult>()

    init {
        // Starts from a default RankingViewState, and each result is combined with the last state
        // by toViewState.
        mutableViewStateLiveData.scanMap(RankingViewState(), mutableResultData) { lastState, result ->
            result.toViewState(lastState)
        }
    }

    override fun doStart() {
        loadRanking()
    }

    fun loadRanking() {
        // Runs on the I/O dispatcher, hence postValue rather than setValue. Posts made before the
        // main thread handles them collapse to the last one, so a fast answer can replace Loading
        // before observers see it.
        launch(DispatcherProvider.IO) {
            mutableResultData.postValue(RankingViewResult.Loading)
            val result = try {
                when (val response = userAccountNetworking.getQuestRanking()) {
                    is RankingResponse.Success -> {
                        // Read once per load, so signing in or out later changes the marking only
                        // on the next load.
                        val login = (userAccount.userSession as? UserSession.OnSignedIn)?.userData?.login
                        RankingViewResult.Loaded(response.ranking.map {
                            UserPositionInRanking(PositionInRanking(it.login, it.score, it.no), it.login == login)
                        })
                    }
                    // Failure carries no cause, so an IllegalStateException is created to fill the
                    // RequestFailure.
                    RankingResponse.Failure -> RankingViewResult.Error(RequestFailure(IllegalStateException()))
                    is RankingResponse.ServerError -> RankingViewResult.Error(response.requestFailure)
                }
            } catch (throwable: Throwable) {
                // Any throwable from the request or the mapping turns into an Error result instead
                // of ending the coroutine.
                RankingViewResult.Error(RequestFailure(throwable))
            }
            mutableResultData.postValue(result)
        }
    }
}
