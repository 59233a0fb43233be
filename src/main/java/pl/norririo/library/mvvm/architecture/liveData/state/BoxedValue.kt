package pl.norririo.library.mvvm.architecture.liveData.state

/**
 * Box of a state whose content can be changed without notifying the observers of its LiveData.
 */
class BoxedValue<T>(private var value: T) {

    fun get(): T = value

    fun change(newValue: T) {
        value = newValue
    }
}
