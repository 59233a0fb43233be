/*
 * Turns the callbacks of a CompassProvider into coroutine flows. Each north angle or sensor
 * accuracy it reports is emitted, from a new coroutine in the given scope, into a shared flow that
 * observers read after a fixed first value. observeLocationAngle joins location updates with the
 * north angle into a turn angle toward a fixed point. register and unregister pass straight to the
 * provider.
 */
package pl.norririo.library.compassView.provider

import android.content.Context
import android.hardware.SensorManager
import android.location.Location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

class CompassManager(
    private val context: Context,
    internal val coroutineScope: CoroutineScope,
    private val locationRequest: LocationRequest,
    private val permissions: SuspendPermissions?,
    private val isVertical: Boolean = false
) {

    /**
     * With no replay or buffer, angles emitted while nothing collects are dropped. emit suspends
     * until every collector takes the value.
     */
    private var northAngleChannel: MutableSharedFlow<Float> = MutableSharedFlow()

    private var sensorAccuracyChannel: MutableSharedFlow<SensorAccuracy> = MutableSharedFlow()

    private val compassProvider = CompassProvider(
        context = context,
        simpleCompassListener = ::onNewNorthAngle,
        compassSensorListener = ::onNewSensor,
        isVertical = isVertical
    )

    internal fun onNewNorthAngle(angle: Float) {

        // Each reading gets its own coroutine, so the callback returns without waiting on emit.
        coroutineScope.launch {
            northAngleChannel.emit(angle)
        }

    }

    fun onNewSensor(sensorAccuracy: SensorAccuracy) {

        coroutineScope.launch {
            sensorAccuracyChannel.emit(sensorAccuracy)
        }

    }

    fun observeNorth(): Flow<Float> = flow {

        // This 0 lets the combine in observeLocationAngle yield a value on the first location fix,
        // before any sensor reading arrives.
        emit(0f)

        northAngleChannel
            .asSharedFlow()
            .let { emitAll(it) }

    }

    fun observeLocationAngle(
        latitude: Double,
        longitude: Double
    ): Flow<Float> = observeLocation()
        .filterIsInstance<LocationState.Success>()
        .combine(observeNorth()) { locationState, northAngle ->
            // North angle less the bearing from the current location to the target point: like the north angle,
            // the angle the view turns back by, so that it points to the target
            val target = Location("").also {
                it.latitude = latitude
                it.longitude = longitude
            }
            // For example, north angle 30 and bearing 90 give -60.
            northAngle - locationState.location.bearingTo(target)
        }

    private fun observeLocation() = channelFlow {

        this.observeLocation(
            request = locationRequest,
            permissions = permissions
        ) {

            // send suspends, so each location is sent from a child coroutine of the channelFlow.
            this@channelFlow.launch {
                send(it)
            }

        }

        // Keeps the flow open until the collector cancels.
        awaitClose()
    }


    fun observeSensorAccuracy(): Flow<SensorAccuracy> = flow {

        // This is a starting value like the 0 for north, shown until the sensor reports an
        // accuracy.
        emit(SensorAccuracy.MEDIUM)

        sensorAccuracyChannel
            .asSharedFlow()
            .let { emitAll(it) }

    }


    fun register(samplingPeriod: Int = SensorManager.SENSOR_DELAY_FASTEST) =
        compassProvider.register(samplingPeriod)

    fun unregister() = compassProvider.unregister()

}
