// Stand-in for the old Android support library's ContextCompat (com.android.support, not served); hands on to
// androidx.core's ContextCompat. material-dialogs 0.9.6.0 (the diploma's name dialog) reads its colours through it.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
