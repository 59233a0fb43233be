// Stand-in for the old Android support library's VelocityTrackerCompat (com.android.support, not served); hands on to
// androidx.core's VelocityTrackerCompat. The sliding-up panel (slidinguppanel 3.4.0) reads its fling speed through it.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {

    private VelocityTrackerCompat() {
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return androidx.core.view.VelocityTrackerCompat.getXVelocity(tracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return androidx.core.view.VelocityTrackerCompat.getYVelocity(tracker, pointerId);
    }
}
