/*
 * Runs camera updates one after another: each next update starts from the previous update's
 * completion callback, and a shared index tracks the position.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.mapEngine.engine.MapEngine

/**
 * Perform multiple map camera updates in sequence using [MapEngine.updateCamera] method
 *
 */
class CameraUpdateSequence(private val cameraUpdates: List<CameraPositionUpdate>) {

    private var index = 0

    constructor(vararg cameraUpdate: CameraPositionUpdate) : this(cameraUpdate.toList())

    internal fun execute(
        mapEngine: MapEngine<*>,
        onFinished: () -> Unit
    ) {
        index = 0
        // first() throws NoSuchElementException on an empty list; index is reset so a repeated
        // execute starts again at element 0.
        doUpdate(mapEngine, cameraUpdates.first(), onFinished)
    }

    private fun doUpdate(
        engine: MapEngine<*>,
        cameraUpdate: CameraPositionUpdate,
        onFinished: () -> Unit
    ) {
        engine.updateCamera(cameraUpdate) {
            val update = next()
            if (update != null) {
                doUpdate(engine, update, onFinished)
            } else {
                onFinished.invoke()
            }
        }
    }

    private fun next(): CameraPositionUpdate? {
        // Pre-increment steps past the current update; with two updates, index reaching 2 yields
        // null and ends the sequence.
        return cameraUpdates.getOrNull(++index)
    }
}
