/*
 * Runs a supplied task once, on the first resume of any lifecycle it observes.
 */
package pl.norririo.framework.core_treespot_framework.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StartupLifecycleObserver(private val initTask: () -> Unit) :
    DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!wasStarted) {
            initTask()
            wasStarted = true
        }
    }

    companion object {
        /**
         * This flag is shared by all instances, so after any observer runs its task, later
         * observers skip theirs.
         */
        var wasStarted = false
    }
}
