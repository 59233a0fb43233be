package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

/**
 * What the user panel's screens need from the panel that holds them.
 */
interface UserPanelPort {
    val userPanelViewModel: UserPanelViewModel

    fun isPanelVisible(): Boolean

    fun hidePanel()

    /** The user signed in; the one who asked with [requestCode] is told, or the account is shown. */
    fun successfullyLoggedIn(requestCode: RequestCode?)
}
