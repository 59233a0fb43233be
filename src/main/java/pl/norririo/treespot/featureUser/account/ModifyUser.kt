/*
 * Applies a transform to the signed-in user's data and signs in again with the result; without a
 * signed-in session nothing happens.
 */
package pl.norririo.treespot.featureUser.account

import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.UserSession

suspend fun <T : UserData> UserAccount<T>.modifyUser(function: (T) -> T) {
    (this.userSession as? UserSession.OnSignedIn)?.userData?.let { signIn(function(it)) }
}
