/*
 * Runs a suspending block in the fragment's view lifecycle scope. The block is paused until that
 * lifecycle reaches created, started or resumed, and is cancelled with the view. Call these only
 * while a view exists, since viewLifecycleOwner throws otherwise.
 */
package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job

fun Fragment.inScopeCreated(lambda: suspend () -> Unit): Job {
    return viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        lambda.invoke()
    }
}

fun Fragment.inScopeStarted(lambda: suspend () -> Unit): Job {
    return viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        lambda.invoke()
    }
}

fun Fragment.inScopeResumed(lambda: suspend () -> Unit): Job {
    return viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        lambda.invoke()
    }
}
