// Stand-in for the old Android support library's ViewCompat (com.android.support, not served); hands on to
// androidx.core's ViewCompat. The sliding-up panel (slidinguppanel 3.4.0) calls these four.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    protected ViewCompat() {
    }

    public static boolean canScrollHorizontally(View view, int direction) {
        return androidx.core.view.ViewCompat.canScrollHorizontally(view, direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return androidx.core.view.ViewCompat.canScrollVertically(view, direction);
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }

    public static void setTranslationY(View view, float value) {
        androidx.core.view.ViewCompat.setTranslationY(view, value);
    }
}
