/*
 * Gives a fragment the UserPanel of a UserPanelProvider, throwing if the extraction returns null.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.fragment.app.Fragment

import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate

val Fragment.userPanel: UserPanel
    get() = ParentActivityDelegate<UserPanelProvider>().extractValue(this)!!.userPanel
