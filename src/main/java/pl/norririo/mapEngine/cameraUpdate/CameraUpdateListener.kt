/*
 * Callback contract with two notifications: onFinished and onCancel.
 */
package pl.norririo.mapEngine.cameraUpdate

interface CameraUpdateListener {
    fun onFinished()
    fun onCancel()
}
