/*
 * Callback contract for a rotate gesture, with three hooks that take no arguments and return
 * nothing.
 */
package pl.norririo.mapEngine.listeners

interface RotateGestureListener {
    fun onGestureStart()

    fun onRotate()

    fun onGestureEnd()
}
