/*
 * Gives BaseParentDelegate the fragment's host activity cast to T, or null when the fragment is
 * not attached.
 */
package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment

class ParentActivityDelegate<T> : BaseParentDelegate<T>() {

    override fun extractValue(fragment: Fragment): T? {
        return fragment.activity as? T
    }
}
