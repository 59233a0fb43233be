/*
 * Loads the quest ranking over the network and exposes it as RankingViewState for the ranking
 * widget. start runs loadRanking through a logging function block under a fixed key. loadRanking
 * posts a Loading result, fetches on the IO dispatcher, then posts Loaded or Error. scanMap folds
 * each result in resultData into the previous state through mapResultToState, and that feeds
 * viewStateData. For the list, the signed-in user's entry is found by matching logins.
 */
package pl.norririo.treespot.featureQuest.ranking.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.ranking.Ranking
import pl.norririo.framework.questUserAccount.ranking.RankingResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewResult
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class RankingWidgetModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<TreespotUserData>,
    lifecycleOwner: LifecycleOwner
) : BaseWidgetModel(lifecycleOwner) {
    /**
     * start passes its load through this block under the key loadHomeRanking.
     */
    private val functionBlock = LoggingFunctionBlock()

    /**
     * A MediatorLiveData, which is the type scanMap is called on to derive states from resultData.
     * Callers only see it through the read-only viewStateData.
     */
    private val mutableViewStateData = MediatorLiveData<RankingViewState>()
    val viewStateData: LiveData<RankingViewState> = mutableViewStateData

    /**
     * Holds the latest result. It is written with postValue because loadRanking runs off the main
     * thread.
     */
    private val resultData = MutableLiveData<RankingViewResult>()

    /**
     * Set up in init so the state pipeline exists before start can emit anything. The fold begins
     * from a default RankingViewState.
     */
    init {
        mutableViewStateData.scanMap(
            initialValue = RankingViewState(),
            source = resultData,
            function = ::mapResultToState
        )
    }

    private fun mapResultToState(
        lastState: RankingViewState,
        result: RankingViewResult
    ): RankingViewState {
        // Each result type derives the next state from the previous one, so the mapping rules live
        // in RankingViewResult rather than here.
        return result.toViewState(lastState)
    }

    fun start() {
        functionBlock.executeOnce("loadHomeRanking") {
            loadRanking()
        }
    }

    private fun loadRanking() {
        // Runs on the IO dispatcher, which is why both results use postValue instead of setValue.
        launch(DispatcherProvider.IO) {
            resultData.postValue(RankingViewResult.Loading)
            val response = userAccountNetworking.getQuestRanking()
            val result = when (response) {
                is RankingResponse.Success -> RankingViewResult.Loaded(
                    prepareRankingList(
                        rankingList = response.ranking,
                        userSession = userAccount.userSession
                    )
                )

                is RankingResponse.ServerError -> RankingViewResult.Error(
                    failure = response.requestFailure
                )

                // Failure carries no cause, so a bare IllegalStateException is wrapped to give
                // Error a failure.
                RankingResponse.Failure -> RankingViewResult.Error(
                    failure = RequestFailure(IllegalStateException())
                )
            }
            resultData.postValue(result)
        }
    }

    // Top three entries, plus the signed-in user's entry when it is ranked lower
    private fun prepareRankingList(
        rankingList: List<Ranking>,
        userSession: UserSession<TreespotUserData>
    ): List<UserRanking> {
        // When signed out, no entry is marked, so every isUser is false. When signed in, an entry
        // is the user's when its login equals the session's login.
        return when (userSession) {
            is UserSession.OnSignedOut -> rankingList.map { ranking ->
                UserRanking(
                    login = ranking.login,
                    score = ranking.score,
                    rank = ranking.no,
                    isUser = false
                )
            }

            is UserSession.OnSignedIn -> rankingList.map { ranking ->
                val isUser = ranking.login == userSession.userData.login
                UserRanking(
                    login = ranking.login,
                    score = ranking.score,
                    rank = ranking.no,
                    isUser = isUser
                )
            }
        }.let { fullRanking ->
            val firstThree =
                if (fullRanking.size > 3) fullRanking.subList(0, 3) else fullRanking
            // firstThree may be a subList view of fullRanking. Copying it gives a separate list
            // that can be appended to.
            val ranking = firstThree.toMutableList()

            // indexOfFirst returns -1 when nothing matches, and it takes the first entry if the
            // login appears more than once.
            val userRankingIndex = fullRanking.indexOfFirst { it.isUser }
            // Indexes 0 to 2 are already in the top three. With ten entries and the user at index
            // 6, the result has four items: indexes 0, 1, 2 and 6. With the user at index 1 it has
            // three, and with only two entries it has just those two.
            if (userRankingIndex >= 3) {
                fullRanking[userRankingIndex].also { ranking.add(it) }
            }

            ranking
        }
    }

}
