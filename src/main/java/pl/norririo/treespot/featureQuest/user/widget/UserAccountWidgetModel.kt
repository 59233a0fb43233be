/*
 * Tracks the user session for the account widget and turns it into view states. Session changes
 * and load outcomes are posted as results into resultData, and scanMap folds each result into the
 * previous state, starting from a default state, to feed the mediator the widget observes. A
 * signed-in session triggers a network load of the quest ranking plus a sum over the local games;
 * a signed-out session posts NotSignedIn.
 */
package pl.norririo.treespot.featureQuest.user.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuestResponse
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserPoints
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository

/**
 * Model of the account widget of the quest home: follows the user session and, for a signed-in user,
 * loads the name and the quest points gained of all the points the games give.
 */
class UserAccountWidgetModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<TreespotUserData>,
    viewModelLifecycleOwner: LifecycleOwner,
    private val questGameRepository: QuestGameRepository,
    levelRepository: QuestLevelRepository
) : BaseWidgetModel(viewModelLifecycleOwner) {

    private val functionBlock = LoggingFunctionBlock()

    private val mutableViewStateData = MediatorLiveData<UserAccountViewState>()
    internal val viewStateData: LiveData<UserAccountViewState> = mutableViewStateData

    private val resultData = MutableLiveData<UserAccountViewResult>()

    init {
        mutableViewStateData.scanMap(
            initialValue = UserAccountViewState(),
            source = resultData,
            function = { lastState, result -> result.toViewState(lastState) }
        )
    }

    fun start() {
        // Keyed once, so calling start again does not begin a second collection of the session
        // flow.
        functionBlock.executeOnce("observeUserSession") {
            launch {
                userAccount.observeUserSession.collect { userSession ->
                    when (userSession) {
                        is UserSession.OnSignedIn -> loadUserInfo(userSession.userData)
                        is UserSession.OnSignedOut -> resultData.postValue(UserAccountViewResult.NotSignedIn)
                    }
                }
            }
        }
    }

    fun signOut(): Job = launch {
        userAccount.signOut()
    }

    private fun loadUserInfo(userData: TreespotUserData) {
        launch(DispatcherProvider.IO) {
            // Posted from the IO dispatcher, hence postValue. Because LiveData keeps only the
            // latest pending posted value, a fast result can replace Loading before Loading is
            // folded into a state.
            resultData.postValue(UserAccountViewResult.Loading)
            val result = try {
                // Only a Success response yields SignedIn. The user's points are the ranking's
                // total score, and the total is the sum of every game's maximum score: games worth
                // 100, 50 and 30 with a score of 90 give 90 of 180. Any other response, or any
                // exception, including one from the game repository, becomes Error.
                when (val response = userAccountNetworking.getUserRankingForQuests()) {
                    is UserRankingQuestResponse.Success -> UserAccountViewResult.SignedIn(
                        UserWidgetInfo(
                            userName = userData.login,
                            userPoints = UserPoints(
                                user = response.userQuestRanking.totalScore,
                                total = questGameRepository.getGames().sumOf { it.getMaxScore() }
                            )
                        )
                    )

                    else -> UserAccountViewResult.Error
                }
            } catch (throwable: Throwable) {
                UserAccountViewResult.Error
            }
            resultData.postValue(result)
        }
    }
}
