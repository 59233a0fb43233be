/*
 * Gives a fragment its activity's result LiveData; fails if detached or the activity isn't an
 * ActivityResultProvider.
 */
package pl.norririo.framework.core.activityResult

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun Fragment.getActivityResults(): LiveData<LifecycledObject<ActivityResult>> {
    return (requireActivity() as ActivityResultProvider).resultLiveData
}
