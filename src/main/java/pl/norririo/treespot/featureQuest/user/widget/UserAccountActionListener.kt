/*
 * Receives the widget's sign-in and sign-up button clicks.
 */
package pl.norririo.treespot.featureQuest.user.widget

interface UserAccountActionListener {

    fun onSignInClicked()

    fun onSignUpClicked()
}
