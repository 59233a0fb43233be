/*
 * Helpers for LiveData that holds BoxedValue wrappers, reading and writing the unwrapped state and
 * folding sources into it. Assigning state or calling postState sets a new box, and LiveData
 * notifies observers of it. The change helpers only mutate the current box, so LiveData dispatches
 * nothing.
 */
package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

fun <Type> LiveData<BoxedValue<Type>>.observeStateSkipNull(
        lifecycleOwner: LifecycleOwner,
        onValue: (Type) -> Unit
) {
    val mappedLiveData = map { it.get() }
    mappedLiveData.observeSkipNull(lifecycleOwner, onValue)
}

val <T> LiveData<BoxedValue<T>>.currentValue: T?
    get() = value?.get()

inline var <T> MutableLiveData<BoxedValue<T>>.state: T?
    get() = currentValue
    set(newValue) {
        // This is a direct setValue, so it must run on the main thread, unlike postState.
        value = BoxedValue(newValue as T)
    }

fun <T> MutableLiveData<BoxedValue<T>>.postState(newValue: T) {
    postValue(BoxedValue(newValue))
}

fun <T> MutableLiveData<BoxedValue<T>>.changeWithoutNotifing(newValue: T) {
    // When no box has been set yet, value is null and the new value is dropped.
    value?.change(newValue)
}

inline infix fun <T> MutableLiveData<BoxedValue<T>>.change(newValue: T) {
    changeWithoutNotifing(newValue)
}

fun <Result, MappedSource> MediatorLiveData<BoxedValue<Result>>.stateScanMap(
        initialValue: Result,
        source: LiveData<MappedSource>,
        function: (currentState: Result, MappedSource) -> Result
) {
    addSource(source) {
        // Each emission sets a new box through state, so observers see every folded result.
        state = function.invoke(currentValue ?: initialValue, it)
    }
}

fun <Result, MappedSource> MediatorLiveData<BoxedValue<Result>>.stateSilentScanMap(
        initialValue: Result,
        source: LiveData<MappedSource>,
        function: (currentState: Result, MappedSource) -> Result
) {
    addSource(source) {
        // When no box exists yet, the result is dropped, so later emissions keep folding from
        // initialValue.
        change(function.invoke(currentValue ?: initialValue, it))
    }
}
