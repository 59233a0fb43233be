/*
 * Prints view model store events to standard output, each line being a fixed tag followed by a
 * message naming the view model and the view.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

class ViewModelStoreLogger(private val viewModelName: String) {

    private val tag = "ViewModelStore"

    private fun log(message: String) {
        println("$tag|    $message")
    }

    fun logCreated(name: String) {
        log("$viewModelName created for $name")
    }

    fun logRemoved(name: String) {
        log("$viewModelName removed for $name")
    }
}
