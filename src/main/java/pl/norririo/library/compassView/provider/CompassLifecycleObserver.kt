/*
 * Forwards a lifecycle owner's events to a CompassManager, calling register on each ON_RESUME and
 * unregister on each ON_PAUSE.
 */
package pl.norririo.library.compassView.provider

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CompassLifecycleObserver(private val compassManager: CompassManager) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
      compassManager.register()
    }

    /**
     * In the Android lifecycle each resume is followed by a pause, so register and unregister
     * calls stay paired.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
      compassManager.unregister()
    }
}
