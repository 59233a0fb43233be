/*
 * Contract for opening user screens; sign-up and sign-in take an optional request code, and
 * loggedInFlow exposes request codes.
 */
package pl.norririo.treespot.featureUser.userPanel

import kotlinx.coroutines.flow.Flow

import pl.norririo.treespot.featureUser.requestCode.RequestCode

interface UserPanel {

    fun openSignUp(requestCode: RequestCode? = null)
    fun openSignIn(requestCode: RequestCode? = null)
    fun openAccount()
    fun open()
    fun close()
    val loggedInFlow: Flow<RequestCode>
    fun openDeleteAccount()
}
