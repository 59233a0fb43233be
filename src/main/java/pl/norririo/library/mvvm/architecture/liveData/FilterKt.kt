package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

/**
 * [MutableLiveData.suspendFilter] it is simple filter which consist of two ways of observing changes: first is a built in
 * [Transformations] and it is in charge of observing changes inside ui level on lifecycle aware scope.
 * The second way is a coroutine which observe changes for [LiveData] and also waits for [function] to complete.
 */
suspend fun <T> MutableLiveData<T>.suspendFilter(function: suspend (T) -> Boolean): LiveData<T> {
    return switchMap {
        liveData {
            if (function(it))
                emit(it)
        }
    }
}

fun <T> MutableLiveData<T>.filter(function: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        if (function(it))
            result.value = it
    }
    return result
}

inline fun <reified T : Any?> LiveData<*>.classFilter(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        val filtered = it as? T
        if (filtered != null)
            result.postValue(filtered)
    }
    return result
}
