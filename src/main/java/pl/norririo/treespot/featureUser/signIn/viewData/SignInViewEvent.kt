package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.treespot.featureUser.requestCode.RequestCode

sealed class SignInViewEvent {

    /** The user signed in after being asked with [requestCode]. */
    class SignedIn(val requestCode: RequestCode?) : SignInViewEvent()
}
