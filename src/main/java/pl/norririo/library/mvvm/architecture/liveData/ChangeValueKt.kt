package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once on the main thread, posts it from any other thread.
 */
fun <T> MutableLiveData<T>.changeValue(newValue: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = newValue
    } else {
        postValue(newValue)
    }
}
