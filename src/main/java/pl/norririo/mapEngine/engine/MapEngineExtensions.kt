/*
 * Lets callers register move-gesture handling with lambdas, each defaulting to a no-op.
 */
package pl.norririo.mapEngine.engine

import pl.norririo.mapEngine.listeners.MoveGestureListener

fun MapEngine<*>.addOnMoveGestureListener(onGestureStart: () -> Unit = {}, onGestureEnd: () -> Unit = {}, onMove: () -> Unit = {}) {
    // Member functions win over extensions, so this call reaches the interface method and does not
    // recurse; each callback forwards to its lambda.
    this.addOnMoveGestureListener(object : MoveGestureListener {
        override fun onGestureStart() {
            onGestureStart.invoke()
        }

        override fun onGestureEnd() {
            onGestureEnd.invoke()
        }

        override fun onMove() {
            onMove.invoke()
        }
    })
}
