/*
 * Renders navigation progress in a bottom status bar: remaining distance, clock time of arrival
 * and remaining minutes. Callers push states through the three render methods. The private
 * wasNavigating flag is set only by renderNavigating. renderPanelDisabled reads it to choose
 * between dimming the last values to half opacity and hiding them. The close, route and reverse
 * buttons run callbacks supplied by callers.
 */
package pl.norririo.library.navigationViewLibrary.navigationViews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationViewLibrary.databinding.LayoutNavigationBottomStatusBarBinding
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

class BottomPanelView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs
) {

    /**
     * attachToRoot is true, so the inflated layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = LayoutNavigationBottomStatusBarBinding.inflate(
        context.layoutInflater,
        this,
        true
    )

    init {
        // A clickable view consumes touches, so taps on the panel do not fall through to views
        // underneath it.
        isFocusable = true
        isClickable = true
    }

    /**
     * Records that renderNavigating has run at least once. Nothing shown resets it, not even
     * renderNavigationFinished.
     */
    private var wasNavigating = false

    val bottomMargin: View
        get() = binding.bottomMargin

    fun renderNavigating(navigationState: NavigationState.Navigating) {
        with(binding) {
            wasNavigating = true
            infoDistance.showView()
            infoArriveTime.showView()
            infoTime.showView()
            infoTextSeparator.showView()

            val formattedRemainDistance = navigationState.wholeDistanceToFinish.toStringKmMetres()
            // durationToFinish may be null. In that case the arrival and remaining-time fields are
            // hidden and only the distance shows.
            val time = navigationState.durationToFinish?.toKotlinDuration()

            if (time != null) {
                // Arrival is the current instant plus the remaining time, shown in the device time
                // zone. For example, 12:40 plus 25 minutes gives 13:05.
                val formattedTimeToFinish =
                    (Clock.System.now() + time).toLocalDateTime(TimeZone.currentSystemDefault()).timeFormatMinutes()
                infoArriveTime.showView()
                infoTime.showView()
                infoArriveTime.text = formattedTimeToFinish
                // Durations under a minute are shown as one minute
                val fixedDuration = if (time.inWholeSeconds < 60) {
                    // For example, 45 s becomes one minute, while 90 s passes through unchanged.
                    1.toDuration(DurationUnit.MINUTES)
                } else {
                    time
                }
                infoTime.text = fixedDuration.toStringMinute()
            } else {
                infoArriveTime.hideView()
                infoTime.hideView()
            }
            // Full opacity undoes the 0.5 alpha that renderPanelDisabled may have applied.
            infoDistance.alpha = 1f
            infoArriveTime.alpha = 1f
            infoTime.alpha = 1f
            infoTextSeparator.alpha = 1f
            infoDistance.text = formattedRemainDistance
        }
    }

    fun renderPanelDisabled() {
        with(binding) {
            // Once navigation has been shown, the last values stay visible but faded. Before that,
            // there is nothing to show, so the fields are hidden.
            if (wasNavigating) {
                infoDistance.showView()
                infoArriveTime.showView()
                infoTime.showView()
                infoTextSeparator.showView()
                infoDistance.alpha = 0.5f
                infoArriveTime.alpha = 0.5f
                infoTime.alpha = 0.5f
                infoTextSeparator.alpha = 0.5f
            } else {
                infoDistance.hideView()
                infoArriveTime.hideView()
                infoTime.hideView()
                infoTextSeparator.hideView()
            }
        }
    }

    /**
     * Hides the same four fields but leaves wasNavigating set, so a later renderPanelDisabled dims
     * rather than hides.
     */
    fun renderNavigationFinished() {
        with(binding) {
            infoDistance.hideView()
            infoArriveTime.hideView()
            infoTime.hideView()
            infoTextSeparator.hideView()
        }
    }

    fun onCloseClick(onClose: () -> Unit) {
        binding.btnClose.onClick { onClose() }
    }

    fun onShowRouteClick(onShowRoute: () -> Unit) {
        binding.btnRoute.onClick { onShowRoute() }
    }

    /**
     * The button's visibility is controlled separately through showReverseRouteButton and
     * hideReverseRouteButton.
     */
    fun onReverseRouteClick(onShowRoute: () -> Unit) {
        binding.btnReverse.onClick { onShowRoute() }
    }

    fun showReverseRouteButton() {
        binding.btnReverse.showView()
    }

    fun hideReverseRouteButton() {
        binding.btnReverse.hideView()
    }
}
