/*
 * Resolves a value by walking up a fixed number of parent fragments and casting the ancestor
 * reached to T.
 */
package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment

class ParentFragmentDelegate<T>(val generations: Int = 1) : BaseParentDelegate<T>() {

    init {
        check(generations >= 1) { "Generations cannot be lower than 1" }
    }

    override fun extractValue(fragment: Fragment): T? {
        var tmpFragment: Fragment? = fragment
        // Once a parent is null, the remaining steps stay null, so too short a chain yields null.
        repeat(generations) { tmpFragment = tmpFragment?.parentFragment }
        return tmpFragment as? T
    }
}
