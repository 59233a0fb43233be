/*
 * Holds the account screen's data: userData is null when no user is logged in, and the history
 * starts empty.
 */
package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

data class UserAccountViewState(
    val userData: TreespotUserData? = null,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList()
) {
    val points: Int
        get() = 0
}
