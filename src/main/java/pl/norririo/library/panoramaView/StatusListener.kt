/*
 * Two callbacks: success hands over a Drawable, while errors carry no detail.
 */
package pl.norririo.library.panoramaView

import android.graphics.drawable.Drawable

interface StatusListener {
    fun onSuccess(drawable: Drawable)
    fun onError()
}
