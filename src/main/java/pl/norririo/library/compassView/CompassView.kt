/*
 * Turns an ImageView into a dial driven by a CompassManager: each observe call launches a new
 * coroutine in the given scope that collects an angle flow and sets rotation from it until that
 * scope is cancelled.
 */
package pl.norririo.library.compassView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.library.compassView.provider.CompassManager

class CompassView(context: Context, atts: AttributeSet) : ImageView(context, atts) {

    fun observeNorth(coroutineScope: CoroutineScope, compassManager: CompassManager) {
        coroutineScope.launch {
            compassManager.observeNorth().collect {
                // counter-rotate the image by the reported angle
                this@CompassView.rotation = 360 - it
            }
        }
    }

    fun observeLocationAngle(compassManager: CompassManager, coroutineScope: CoroutineScope, lat: Double, longitude: Double) {
        coroutineScope.launch {
            compassManager.observeLocationAngle(lat, longitude).collect {
                // Same mapping as in observeNorth, so an emitted angle of 90 sets rotation to 270.
                this@CompassView.rotation = 360 - it
            }
        }
    }
}
