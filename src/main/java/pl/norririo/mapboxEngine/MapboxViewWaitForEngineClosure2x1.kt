/*
 * Resumes a suspended coroutine with the engine it receives, which turns an engine callback into a
 * suspending wait.
 */
package pl.norririo.mapboxEngine

import android.graphics.Bitmap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import pl.norririo.mapEngine.engine.MapEngine

internal class MapboxViewWaitForEngineClosure2x1(
    private val continuation: CancellableContinuation<MapEngine<Bitmap>>
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(it: MapEngine<Bitmap>) {
        continuation.resume(it)
    }
}
