/*
 * Pairs values from two LiveData by arrival order, so the n-th non-null value of the receiver
 * pairs with the n-th value of liveData2. The result emits mapLambda's output only once both
 * halves of a pair exist. Both lists keep every value and are never trimmed.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <First, Second, Result> LiveData<First>.zipSkipNull(
        liveData2: LiveData<Second>,
        mapLambda: (first: First, second: Second) -> Result
): LiveData<Result> {
    val result = MediatorLiveData<Result>()
    val firstArrayList = ArrayList<First>()
    val secondArrayList = ArrayList<Second>()
    result.addSource(this) {
        it ?: return@addSource
        // For example, if the receiver emits A and B while liveData2 has emitted only X, then A
        // pairs with X at index 0, and B waits at index 1 for liveData2's next value.
        val index = firstArrayList.size
        firstArrayList.add(it)
        val secondValue: Second = secondArrayList.getOrNull(index) ?: return@addSource
        result.value = mapLambda.invoke(it, secondValue)
    }
    result.addSource(liveData2) {
        val index = secondArrayList.size
        secondArrayList.add(it)
        val firstValue: First = firstArrayList.getOrNull(index) ?: return@addSource
        result.value = mapLambda.invoke(firstValue, it)
    }
    return result
}
