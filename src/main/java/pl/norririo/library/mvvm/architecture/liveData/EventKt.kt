/*
 * Extension helpers for LiveData that carries LifecycledObject wrappers. postEvent, setEvent and
 * mapToEvent wrap non-null values in ClearLifecycledObject, and observeEvent unwraps `object` for
 * the callback.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <T> LiveData<LifecycledObject<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    lambd: (T) -> Unit
) {
    observe(lifecycleOwner) {
        // If `object` is null, the callback is skipped.
        it.`object`?.run(lambd)
    }
}

fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(event: T) {
    // Null events are dropped without posting anything.
    if (event != null) {
        postValue(ClearLifecycledObject(event))
    }
}

fun <T> MutableLiveData<LifecycledObject<T>>.setEvent(event: T) {
    if (event != null) {
        value = ClearLifecycledObject(event)
    }
}

fun <T, R> MediatorLiveData<LifecycledObject<T>>.mapToEvent(
    source: LiveData<R>,
    pairMapper: (R) -> T?
) {
    addSource(source) {
        // A null mapper result emits nothing.
        pairMapper(it)?.run {
            setEvent(this)
        }
    }
}
