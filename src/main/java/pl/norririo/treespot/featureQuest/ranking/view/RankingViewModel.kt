/*
 * Loads the quest ranking and exposes it as a stream of RankingViewState. Each load posts a
 * Loading result, then one Loaded or Error result, to mutableResultData. The mediator folds each
 * result into the previous state through mapResultToViewState, starting from a default
 * RankingViewState. Server entries become UserRanking items, and the signed-in user's own row is
 * flagged by matching login.
 */
package pl.norririo.treespot.featureQuest.ranking.view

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
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewResult
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class RankingViewModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<TreespotUserData>
) : CoroutineViewModel() {

    /**
     * A mediator so that it can be fed from mutableResultData; outside code sees it only as the
     * read-only viewStateLiveData.
     */
    private val mutableViewStateLiveData = MediatorLiveData<RankingViewState>()
    val viewStateLiveData: LiveData<RankingViewState> = mutableViewStateLiveData

    /**
     * The private source of results, written only by loadRanking.
     */
    private val mutableResultData: MutableLiveData<RankingViewResult> = MutableLiveData()

    init {
        mutableViewStateLiveData.scanMap(
            RankingViewState(), mutableResultData, ::mapResultToViewState
        )
    }

    internal fun mapResultToViewState(
        lastState: RankingViewState, result: RankingViewResult
    ): RankingViewState = result.toViewState(lastState)

    override fun doStart() {
        loadRanking()
    }

    /**
     * Public, so it can be called again to reload; each call posts Loading first and then exactly
     * one final result.
     */
    fun loadRanking() {
        launch(DispatcherProvider.IO) {
            // postValue is used instead of setValue because this block runs on the IO dispatcher.
            mutableResultData.postValue(RankingViewResult.Loading)
            val result = try {
                when (val response = userAccountNetworking.getQuestRanking()) {
                    is RankingResponse.Success -> {
                        when (val userSession = userAccount.userSession) {
                            is UserSession.OnSignedIn -> {
                                // If userData is not a TreespotUserData, the cast throws, and the
                                // catch below turns that into an Error result.
                                val currentLogin = (userSession.userData as TreespotUserData).login
                                // Only entries whose login equals the current login get isUser
                                // true; with current login x and entries x and y, only x is
                                // flagged.
                                RankingViewResult.Loaded(response.ranking.map { ranking ->
                                    UserRanking(
                                        login = ranking.login,
                                        score = ranking.score,
                                        rank = ranking.no,
                                        isUser = ranking.login == currentLogin
                                    )
                                })
                            }

                            is UserSession.OnSignedOut -> {
                                RankingViewResult.Loaded(response.ranking.map { ranking ->
                                    UserRanking(
                                        login = ranking.login,
                                        score = ranking.score,
                                        rank = ranking.no,
                                        isUser = false
                                    )
                                })
                            }
                        }
                    }

                    // Failure carries no cause, so an IllegalStateException is wrapped to build
                    // the RequestFailure.
                    RankingResponse.Failure -> RankingViewResult.Error(RequestFailure(IllegalStateException()))
                    is RankingResponse.ServerError -> RankingViewResult.Error(response.requestFailure)
                }
            } catch (throwable: Throwable) {
                // Any exception from the network call or the mapping ends as an Error state
                // instead of escaping the coroutine.
                RankingViewResult.Error(RequestFailure(throwable))
            }
            mutableResultData.postValue(result)
        }
    }
}
