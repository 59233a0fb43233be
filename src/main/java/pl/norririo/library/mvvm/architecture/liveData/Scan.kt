/*
 * Extensions that fold LiveData emissions into a running state, seeded by initialValue whenever no
 * earlier result exists, so each new input is combined with the previous output.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

fun <Result, MappedSource> MediatorLiveData<Result>.scanMap(
        initialValue: Result,
        source: LiveData<MappedSource>,
        function: (currentState: Result, MappedSource) -> Result
) {
    addSource(source) {
        // The current value is null before the first emission, so initialValue seeds the fold; for
        // a sum with initial 0, inputs 2 then 3 emit 2 then 5.
        value = function.invoke(value ?: initialValue, it)
    }
}

fun <T> MutableLiveData<T>.scan(
        initialValue: T,
        function: (currentState: T, newItem: T) -> T
): LiveData<T> {

    // Holds the last folded result for this one returned LiveData, because the mapping lambda
    // cannot read its own output.
    var lastLiveDataValue: T? = null
    return this.map {
        function.invoke(lastLiveDataValue ?: initialValue, it).also {
            lastLiveDataValue = it
        }
    }
}
