/*
 * Wraps an optional callback as a plain function that runs it only when it is non-null.
 */
package pl.norririo.mapEngine.engine

internal class BaseMapEngineUpdateCameraClosure(private val onFinished: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onFinished?.invoke()
    }
}
