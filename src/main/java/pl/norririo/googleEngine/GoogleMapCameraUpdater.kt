/*
 * Drives a GoogleMap camera from a CameraPositionUpdate and keeps the map's padding in step with
 * four padding properties. Each padding setter pushes all four values to the map, so these
 * properties act as the map's padding state. update first builds a completion callback.
 * withPaddingsFrom then converts the update against the current camera position and swaps in
 * temporary paddings for three update kinds before restoring them. The converted animate flag
 * chooses between an animated move with the callback and an instant move.
 */
package pl.norririo.googleEngine

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import pl.norririo.googleEngine.extensions.toGoogleUpdate
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener

class GoogleMapCameraUpdater(
    val googleMap: GoogleMap,
    val context: Context
) {

    /**
     * Setting any one side calls setPadding with all four values, so changing four sides in a row
     * makes four setPadding calls.
     */
    var leftPadding: Int = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var topPadding: Int = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var rightPadding: Int = 0
        set(value) {
            field = value
            updatePaddings()
        }
    var bottomPadding: Int = 0
        set(value) {
            field = value
            updatePaddings()
        }

    private fun updatePaddings() {
        googleMap.setPadding(
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding
        )
    }

    /**
     * cameraUpdateListener is reached only through the animation callback; the instant path calls
     * onFinished directly and never notifies the listener.
     */
    fun update(
        cameraUpdate: CameraPositionUpdate,
        cameraUpdateListener: CameraUpdateListener?,
        onFinished: (() -> Unit)?
    ) {
        val callback = createCallback(cameraUpdateListener, onFinished)
        withPaddingsFrom(cameraUpdate) { update, isAnimated ->
            if (isAnimated) {
                // The duration falls back to the default when null, and is cut to whole
                // milliseconds as an Int. For example, 1.5 seconds becomes 1500.
                googleMap.animateCamera(
                    update,
                    (cameraUpdate.duration
                        ?: CameraPositionUpdate.defaultAnimationDuration)
                        .inWholeMilliseconds
                        .toInt(),
                    callback
                )
            } else {
                googleMap.moveCamera(update)
                onFinished?.invoke()
            }
        }
    }

    // Applies the update's own paddings while the camera is moved, then restores the previous ones
    private fun withPaddingsFrom(
        cameraUpdate: CameraPositionUpdate,
        updateFunction: (CameraUpdate, Boolean) -> Unit
    ) {
        val cameraPosition = googleMap.cameraPosition
        // toGoogleUpdate reads the current camera position and yields both the Google update and
        // whether it should be animated.
        val (cameraPositionUpdate, animate) = cameraUpdate.toGoogleUpdate(cameraPosition)

        if (cameraUpdate is CameraPositionUpdate.ToPointZoom) {
            val oldLeftPadding = leftPadding
            val oldTopPadding = topPadding
            val oldRightPadding = rightPadding
            val oldBottomPadding = bottomPadding

            // The left, right and bottom sides get extra margin on top of the update's own values,
            // while top gets none. For example, paddingLeft 10 becomes 10 + dip(50), paddingBottom
            // 0 becomes dip(150), and paddingTop 20 stays 20.
            leftPadding = cameraUpdate.paddingLeft + context.dip(50)
            topPadding = cameraUpdate.paddingTop
            rightPadding = cameraUpdate.paddingRight + context.dip(50)
            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)

            updateFunction(cameraPositionUpdate, animate)

            // Restoring through the setters writes the earlier padding back to the map as soon as
            // updateFunction returns.
            leftPadding = oldLeftPadding
            topPadding = oldTopPadding
            rightPadding = oldRightPadding
            bottomPadding = oldBottomPadding
        } else if (cameraUpdate is CameraPositionUpdate.ToPointListCustomPadding) {
            val oldLeftPadding = leftPadding
            val oldTopPadding = topPadding
            val oldRightPadding = rightPadding
            val oldBottomPadding = bottomPadding

            leftPadding = cameraUpdate.paddingLeft + context.dip(50)
            topPadding = cameraUpdate.paddingTop
            rightPadding = cameraUpdate.paddingRight + context.dip(50)
            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)

            updateFunction(cameraPositionUpdate, animate)

            leftPadding = oldLeftPadding
            topPadding = oldTopPadding
            rightPadding = oldRightPadding
            bottomPadding = oldBottomPadding
        } else if (cameraUpdate is CameraPositionUpdate.WithAttributes) {
            val oldLeftPadding = leftPadding
            val oldTopPadding = topPadding
            val oldRightPadding = rightPadding
            val oldBottomPadding = bottomPadding

            leftPadding = cameraUpdate.paddingLeft + context.dip(50)
            topPadding = cameraUpdate.paddingTop
            rightPadding = cameraUpdate.paddingRight + context.dip(50)
            bottomPadding = cameraUpdate.paddingBottom + context.dip(150)

            updateFunction(cameraPositionUpdate, animate)

            leftPadding = oldLeftPadding
            topPadding = oldTopPadding
            rightPadding = oldRightPadding
            bottomPadding = oldBottomPadding
        } else {
            // Other update kinds run with whatever padding is currently set.
            updateFunction(cameraPositionUpdate, animate)
        }
    }

    private fun createCallback(
        cameraUpdateListener: CameraUpdateListener?,
        onFinished: (() -> Unit)?
    ): GoogleMap.CancelableCallback {
        // This flag is shared by both overrides, so the listener hears at most one onFinished or
        // onCancel from this callback.
        var isListenerFinished = false
        return object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                if (isListenerFinished.not()) cameraUpdateListener?.onFinished()
                isListenerFinished = true
                // onFinished runs on every onFinish whatever the flag says, and is never run on
                // cancel.
                onFinished?.invoke()
            }

            override fun onCancel() {
                if (isListenerFinished.not()) cameraUpdateListener?.onCancel()
                isListenerFinished = true
            }
        }
    }
}
