/*
 * Reads insets from the fragment's host activity, which must implement InsetsProvider or the cast
 * throws.
 */
package pl.norririo.library.viewUtilsLibrary.insets

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

val Fragment.activityInsets: LiveData<Insets> get() = (requireActivity() as InsetsProvider).insetsLiveData
