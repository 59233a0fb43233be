package pl.norririo.treespot.featureUser.signUp.viewData

sealed class SignUpViewEvent {

    /** The account was created and the user signed in. */
    object LoggedIn : SignUpViewEvent()
}
