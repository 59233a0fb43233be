/*
 * Declares a deprecated interface that exposes activity results as LiveData of LifecycledObject
 * wrappers.
 */
package pl.norririo.framework.core.activityResult

import androidx.lifecycle.LiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

@Deprecated(message = "Don't use EventLiveData in project")
interface ActivityResultProvider {
    val resultLiveData: LiveData<LifecycledObject<ActivityResult>>
}
