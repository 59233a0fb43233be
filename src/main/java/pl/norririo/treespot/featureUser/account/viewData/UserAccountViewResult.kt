/*
 * Turns account events into view states: each result copies the previous UserAccountViewState and
 * replaces only the field it carries, so the other field is kept as it was.
 */
package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

internal sealed class UserAccountViewResult : ViewResult<UserAccountViewState> {

    class UserLogged(val data: TreespotUserData) : UserAccountViewResult() {

        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(userData = data)
    }

    class HistoryLoaded(val pointAcquiredEvents: List<PointAcquiredEvent>) : UserAccountViewResult() {

        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(pointAcquiredEvents = pointAcquiredEvents)
    }

    /**
     * Only userData is cleared, so any pointAcquiredEvents set by an earlier HistoryLoaded stay in
     * the state.
     */
    object UserNotLogged : UserAccountViewResult() {

        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(userData = null)
    }
}
