package pl.norririo.treespot.featureQuest.user.widget

import pl.norririo.treespot.featureQuest.userProfile.viewData.UserPoints

/**
 * What the account widget shows of the signed-in user: the name and the points gained of all points.
 */
data class UserWidgetInfo(
    val userName: String,
    val userPoints: UserPoints
)
