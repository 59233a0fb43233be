/*
 * Turns user-session changes and loaded points history into one stream of view state for the
 * screen. Both sources send results into a single channel. A coroutine started in init combines
 * each result with the previous state through mapResultToViewState and publishes it via stateData.
 * The session observer also starts in init, so sign-in and sign-out become UserLogged or
 * UserNotLogged results without any call from the view.
 */
package pl.norririo.treespot.featureUser.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewResult
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState

internal class UserAccountViewModel(
    val userAccount: UserAccount<TreespotUserData>,
    private val historyRepository: PointsAcquiredHistoryRepository,
) : BaseCoroutineViewModel() {

    /**
     * Created without a capacity, so the channel is a rendezvous channel: each send suspends until
     * the state coroutine receives the result.
     */
    private val resultChannel = Channel<UserAccountViewResult>()
    private val mutableStateData = MediatorLiveData<UserAccountViewState>()
    val stateData: LiveData<UserAccountViewState> = mutableStateData

    private val functionBlock = LoggingFunctionBlock()

    init {
        launch {
            // Starts from a default UserAccountViewState and hands each received result, with the
            // current state, to mapResultToViewState.
            mutableStateData.scanMapFlow(UserAccountViewState(), resultChannel.asFlow(), ::mapResultToViewState)
        }

        launch {
            userAccount.observeUserSession.collect {
                resultChannel.send(
                    when (it) {
                        is UserSession.OnSignedIn -> UserAccountViewResult.UserLogged(it.userData)
                        is UserSession.OnSignedOut -> UserAccountViewResult.UserNotLogged
                    },
                )
            }
        }
    }

    private fun mapResultToViewState(
        lastState: UserAccountViewState,
        result: UserAccountViewResult,
    ): UserAccountViewState {
        // Each result type builds the next state from the last one.
        return result.toViewState(lastState)
    }

    fun signOut() = launch {
        userAccount.signOut()
    }

    fun loadHistory() {
        // The load is wrapped in executeOnce under the key "loadHistory".
        functionBlock.executeOnce("loadHistory") {
            launch {
                // On failure the error is only printed and nothing is sent, so the state keeps its
                // previous history.
                historyRepository.getAll().onSuccess {
                    resultChannel.send(UserAccountViewResult.HistoryLoaded(it.history))
                }.onFailure {
                    println(it)
                }
            }
        }
    }
}
