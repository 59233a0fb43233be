/*
 * Wraps lifecycle-bound LiveData observation in two lambda helpers; one skips null values, so its
 * callback only receives non-null values.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeSkipNull(
    lifecycleOwner: LifecycleOwner,
    onValue: (T) -> Unit
)  {
    observe(lifecycleOwner) {
        if (it != null) {
            onValue(it)
        }
    }
}

fun <T> LiveData<T>.observe(
    lifecycleOwner: LifecycleOwner,
    onValue: (T?) -> Unit
) {
    // Wraps the lambda in an Observer for the LiveData member observe call.
    observe(lifecycleOwner, Observer(onValue))
}
