/*
 * Callback contract for a move gesture, with three hooks that take no arguments and return
 * nothing.
 */
package pl.norririo.mapEngine.listeners

interface MoveGestureListener {
    fun onGestureStart()

    fun onMove()

    fun onGestureEnd()
}
