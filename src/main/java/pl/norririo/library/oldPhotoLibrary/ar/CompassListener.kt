/*
 * Collects compass north readings until fifty have arrived, then stops the compass and reports
 * their circular mean to the caller's callback once. Each reading from CompassManager's north flow
 * is added to a shared list and counted. The count decides when the angle is ready, and the flag
 * stops later readings from firing the callback again.
 */
package pl.norririo.library.oldPhotoLibrary.ar

import android.content.Context
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import pl.norririo.library.compassView.provider.CompassManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions

internal class CompassListener(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    private val compassValues = mutableListOf<Float>()

    private var valueIndex = 0

    private var wasRendered: Boolean = false

    /**
     * Lazy, so the manager is built on the first loadCompassAngle call.
     */
    private val compassManager: CompassManager by lazy {
        CompassManager(
            context,
            coroutineScope,
            LocationRequest.create().setFastestInterval(1000),
            CoroutinePermissions.instance,
            true,
        )
    }

    fun loadCompassAngle(onCompassReady: (Double) -> Unit) {
        valueIndex = 0
        coroutineScope.launch {
            compassManager.register()
            val flow = compassManager.observeNorth()
            flow.collect {
                valueIndex++
                compassValues.add(it)
                // The callback fires only when the count hits exactly fifty, and never again once
                // wasRendered is set.
                if (!wasRendered && isCompassReady()) {
                    compassManager.unregister()
                    wasRendered = true
                    val compassAngle = calculateCompassAngle()
                    onCompassReady.invoke(compassAngle)
                }
            }
        }
    }

    private fun isCompassReady() = valueIndex == 50

    // Averages the readings after the first 25.
    private fun calculateCompassAngle(): Double {
        // Keeps the readings from index 25 on, leaving out the earliest ones.
        val readings = compassValues.subList(25, compassValues.size)
        val sinSum = readings.sumOf { sin(Math.toRadians(it.toDouble())) }
        val cosSum = readings.sumOf { cos(Math.toRadians(it.toDouble())) }
        // Summing sines and cosines averages on the circle, so readings of 350 and 10 give 0, not
        // 180. Adding 360 before the modulo maps atan2's result into 0 to 360, for example -10
        // becomes 350.
        return (Math.toDegrees(atan2(sinSum, cosSum)) + 360.0) % 360.0
    }
}
