/*
 * Drives a user profile screen by turning loaded data into view states. load and reload run
 * loadData on the IO dispatcher; it posts results into mutableResultData, and an init-time scanMap
 * folds each result with the previous state into the exposed view state. Each result is built from
 * the signed-in session's user data, the quest ranking fetched over the network, and the level and
 * game repositories. load goes through blockScope.executeOnce under a fixed key, while reload
 * launches a new load on every call.
 */
package pl.norririo.treespot.featureQuest.userProfile.view

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuestResponse
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureQuest.user.LevelPointsCalculator
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserPoints
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserProfileData
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserProfileViewResult
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserProfileViewState
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class UserProfileViewModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<TreespotUserData>,
    private val questLevelRepository: QuestLevelRepository,
    private val questGameRepository: QuestGameRepository
) : BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(
        coroutineScope = this,
        loadFunctionScopeLogger = FunctionBlockScopeLogger(),
    )

    /**
     * A mediator is used so scanMap can attach mutableResultData as its source; outside code only
     * sees the read-only viewStateLiveData.
     */
    private val mutableViewStateLiveData =
        MediatorLiveData<UserProfileViewState>()
    val viewStateLiveData: LiveData<UserProfileViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<UserProfileViewResult>()

    init {
        // Starting from an empty UserProfileViewState, every posted result is combined with the
        // last emitted state to produce the next one.
        mutableViewStateLiveData.scanMap(
            initialValue = UserProfileViewState(),
            source = mutableResultData
        ) { lastState, viewResult ->
            mapResultToViewState(lastState, viewResult)
        }
    }

    @VisibleForTesting
    internal fun mapResultToViewState(
        lastState: UserProfileViewState,
        viewResult: UserProfileViewResult
    ): UserProfileViewState {
        // The transition lives in each result's own toViewState, so a new result type needs its
        // mapping there.
        return viewResult.toViewState(lastState)
    }

    fun load() {
        blockScope.executeOnce("loadUserProfile") {
            launch(DispatcherProvider.IO) {
                loadData()
            }
        }
    }

    fun reload() {
        launch(DispatcherProvider.IO) {
            loadData()
        }
    }

    @VisibleForTesting
    internal suspend fun loadData() {
        // postValue is used because this runs on the IO dispatcher, not the main thread; Loading
        // goes out before any network work starts.
        mutableResultData.postValue(UserProfileViewResult.Loading)
        try {
            val currentUserSession = userAccount.userSession
            (currentUserSession as? UserSession.OnSignedIn)?.let {
                val loadUserInfo = loadUserInfo(it.userData)
                mutableResultData.postValue(loadUserInfo)
            } ?: run {
                // A session that is neither signed in nor signed out posts nothing more, so the
                // state stays at Loading.
                if (currentUserSession is UserSession.OnSignedOut) {
                    mutableResultData.postValue(UserProfileViewResult.Failure)
                } else {
                    // Don't load data.
                }
            }
        } catch (error: Throwable) {
            // Any throwable from the session lookup, network call or repositories ends as a
            // Failure result.
            mutableResultData.postValue(UserProfileViewResult.Failure)
        }
    }

    private suspend fun loadUserInfo(
        userData: TreespotUserData
    ) : UserProfileViewResult {
        val userRankingQuestResult = userAccountNetworking.getUserRankingForQuests()
        // Both failure kinds return early, so the repositories are only queried after a successful
        // ranking response.
        val userQuestRanking = when(userRankingQuestResult) {
            UserRankingQuestResponse.Failure -> return UserProfileViewResult.Failure
            is UserRankingQuestResponse.ServerError -> return UserProfileViewResult.Failure
            is UserRankingQuestResponse.Success -> userRankingQuestResult.userQuestRanking
        }
        val finishedGames = userQuestRanking.finishedGames
        val questLevels = questLevelRepository.getLevels()
        // The level comes from the count of finished games checked against the level table.
        val userLevel = LevelPointsCalculator(questLevels).calculate(finishedGames)

        val questGames = questGameRepository.getGames()
        // The maximum is the sum over all games, so games with maximum scores 100 and 50 give a
        // total of 150, shown next to the user's totalScore.
        val maxScore = questGames.sumOf { it.getMaxScore() }
        val userPoints = UserPoints(
            user = userQuestRanking.totalScore,
            total = maxScore,
        )

        return UserProfileViewResult.Loaded(
            UserProfileData(
                userName = userData.login,
                userLevel = userLevel,
                userPoints = userPoints,
                helpUsed = userQuestRanking.helpUsed,
                filledPassword = userQuestRanking.filledPassword,
                totalGameTime = userQuestRanking.totalGameTime,
                finishedGames = userQuestRanking.finishedGames,
                solvedTasks = userQuestRanking.solvedTasks,
                positionInRanking = userQuestRanking.positionInRanking,
            )
        )
    }

    /**
     * The Job is returned so a caller can wait for or cancel the sign-out.
     */
    fun signOut(): Job {
        return launch {
            userAccount.signOut()
        }
    }
}
