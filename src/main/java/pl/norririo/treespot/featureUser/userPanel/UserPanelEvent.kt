/*
 * Navigation events for the user panel; sign-up and sign-in carry an optional request code, and
 * GoToUserAccount says whether to pop other views.
 */
package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

sealed class UserPanelEvent {

    class GoToSignUp(val requestCode: RequestCode?) : UserPanelEvent()

    class GoToSignIn(val requestCode: RequestCode?) : UserPanelEvent()

    class GoToUserAccount(val popOtherViews: Boolean) : UserPanelEvent()

    object GoToDeleteAccount : UserPanelEvent()

    object ClearState : UserPanelEvent()

}
