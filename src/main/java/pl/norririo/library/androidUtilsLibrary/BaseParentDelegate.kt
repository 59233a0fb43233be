/*
 * Gives a Fragment reified shortcuts that build ParentActivityDelegate or ParentFragmentDelegate,
 * with generations defaulting to 1.
 */
package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment

inline fun <reified T : Any> Fragment.activityPort() = ParentActivityDelegate<T>()

inline fun <reified T : Any> Fragment.parentFragmentPort(generations: Int = 1) = ParentFragmentDelegate<T>(generations)
