/*
 * A foreground service that mirrors NavigationController's state into the navigation notification.
 * A start command that carries the cancel extra closes navigation and stops the service.
 * Otherwise, on the first start, the service goes to the foreground with a base notification and
 * starts collecting controller flows. The companion's isInitialized flag outlives instances and
 * guards against initializing twice, and every stop path clears it. A Finished state or a
 * closeServiceResult emission stops the service.
 */
package pl.norririo.library.navigationViewLibrary.service

import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.mapNotNull

import org.koin.android.ext.android.inject

import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.extensions.iconNotificationResource
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.library.units.duration.extensions.toStringMinute

class NavigationService : LifecycleService() {

    private val navigationController: NavigationController by inject()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent or a missing extra gives "", so the start falls through to the
        // initialization check.
        val action = intent?.extras?.getString(NavigationNotification.CANCEL_INTENT, "") ?: ""
        when {
            action.isNotEmpty() -> {
                navigationController.closeNavigation()
                isInitialized = false
                stopSelf()
            }
            // Later plain starts while the service is running do nothing, so only one pair of
            // collectors and one notification exist.
            isInitialized.not() -> {
                initService()
                isInitialized = true
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so the flag
        // cannot be left stale by an automatic restart.
        return START_NOT_STICKY
    }

    private fun initService() {
        val navigationNotification = NavigationNotification(this)
        val notification = navigationNotification.notification

        // From Android Q, startForeground takes a foreground service type, and the location type
        // is given here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NavigationNotification.notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                NavigationNotification.notificationId,
                notification
            )
        }

        // Both collectors run in lifecycleScope, so they are cancelled when the service is
        // destroyed after stopSelf.
        lifecycleScope.launchWhenCreated {
            navigationController.closeServiceResult.collect {
                stopSelf()
            }
        }
        // mapNotNull drops states without a navigationState, so the notification keeps its last
        // content until a real state arrives.
        lifecycleScope.launchWhenCreated {
            navigationController
                .stateFlow
                .mapNotNull { it.navigationState }
                .collect { renderViewState(it, navigationNotification) }
        }
    }

    private fun renderViewState(
        navigationState: NavigationState,
        navigationNotification: NavigationNotification
    ) {
        when (navigationState) {
            is NavigationState.Navigating -> renderNavigatingState(navigationState, navigationNotification)
            is NavigationState.OutOfRoute -> renderOutOfRoute(navigationNotification)
            NavigationState.Finished -> {
                // The flag is cleared before stopSelf so that a following startService call can
                // start navigation again.
                isInitialized = false
                stopSelf()
            }
        }
    }

    private fun renderNavigatingState(
        state: NavigationState.Navigating,
        navigationNotification: NavigationNotification
    ) {
        val distanceWhole = state.wholeDistanceToFinish.toStringKmMetres()
        // Durations under a minute are shown as one minute
        val timeWhole = state.durationToFinish?.toKotlinDuration()
            ?.let { duration -> if (duration.inWholeSeconds < 60) 1.toDuration(DurationUnit.MINUTES) else duration }
            ?.toStringMinute()
        // Resolved with the service context. It is null when there is no closest instruction, and
        // the title then falls back to the generic one.
        val command = state.instructionsOnRoute.closestInstruction?.instruction?.text?.get(this)
        val instruction = state.instructionsOnRoute.closestInstruction?.instruction
        // The when covers every instruction kind. Finish and ContinueOn share the direction icon,
        // and a null instruction leaves the notification without a large icon.
        val resource: Int? = when (instruction) {
            is NavigationInstruction.Turn -> instruction.turnType.iconNotificationResource
            is NavigationInstruction.Finish -> R.drawable.ic_navi_direction_notification
            is NavigationInstruction.ContinueOn -> R.drawable.ic_navi_direction_notification
            is NavigationInstruction.Roundabout -> R.drawable.ic_round_about_notification
            is NavigationInstruction.KeepLeft -> R.drawable.ic_keep_left_notification
            is NavigationInstruction.KeepRight -> R.drawable.ic_keep_right_notification
            is NavigationInstruction.StopReached -> R.drawable.ic_navi_stop_notification
            null -> null
        }
        navigationNotification.renderNavigating(timeWhole, distanceWhole, command, resource)
    }

    private fun renderOutOfRoute(navigationNotification: NavigationNotification) {
        navigationNotification.renderOutOfRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes the foreground notification. Clearing the flag here also covers
        // destruction that was not triggered through the companion.
        stopForeground(true)
        isInitialized = false
    }

    companion object {
        /**
         * Shared by all instances and read from outside through isRunning and startService. It
         * only becomes true inside onStartCommand.
         */
        private var isInitialized: Boolean = false

        fun isRunning(): Boolean = isInitialized

        fun startService(context: Context) {
            // Two quick calls before onStartCommand runs may both send a start. The flag check in
            // onStartCommand still lets only the first one initialize.
            if (isInitialized.not()) {
                ContextCompat.startForegroundService(context, Intent(context, NavigationService::class.java))
            }
        }

        fun stopService(context: Context) {
            // Cleared before stopping so that isRunning reports false right away, before onDestroy
            // runs.
            isInitialized = false
            context.stopService(Intent(context, NavigationService::class.java))
        }
    }
}
