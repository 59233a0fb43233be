package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Merge two live data and return merged one
 */
fun <T> LiveData<T>.merge(liveData2: LiveData<T>): LiveData<T> {
    return MediatorLiveData<T>().apply {
        addSource(this@merge) {
            value = it
        }
        addSource(liveData2) {
            value = it
        }
    }
}
