/*
 * Turns user-panel navigation requests into events that a view collects from viewEvent. Each
 * navigation method launches a coroutine in viewModelScope that emits one event on the shared
 * private EventFlow. isLoggedIn reads the account's session state on every access instead of
 * caching it.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.requestCode.RequestCode

class UserPanelViewModel(
    private val userAccount: UserAccount<TreespotUserData>,
) : ViewModel() {


    /**
     * This is the only producer of panel events; views receive them through viewEvent.
     */
    private val mutableViewEvent = EventFlow<UserPanelEvent>()
    val viewEvent: Flow<UserPanelEvent> = mutableViewEvent.asFlow()

    /**
     * Evaluated on each read, so it follows session changes without any extra observation.
     */
    val isLoggedIn
        get() = userAccount.userSession is UserSession.OnSignedIn


    /**
     * Returns the launched Job, and the event is emitted asynchronously, so it may not have been
     * delivered yet when this returns.
     */
    fun goToSignIn(requestCode: RequestCode? = null) = viewModelScope.launch {
        mutableViewEvent.emitEvent(UserPanelEvent.GoToSignIn(requestCode))
    }

    fun goToSignUp(requestCode: RequestCode? = null) = viewModelScope.launch {
        mutableViewEvent.emitEvent(UserPanelEvent.GoToSignUp(requestCode))
    }

    fun goToUserAccount(popOtherViews: Boolean = false) = viewModelScope.launch {
        mutableViewEvent.emitEvent(UserPanelEvent.GoToUserAccount(popOtherViews))
    }

    fun goToDeleteAccount() = viewModelScope.launch {
        mutableViewEvent.emitEvent(UserPanelEvent.GoToDeleteAccount)
    }

    fun clearState() = viewModelScope.launch {
        mutableViewEvent.emitEvent(UserPanelEvent.ClearState)
    }
}
